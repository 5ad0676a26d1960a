/*
 * Holds process-wide gallery state that initGallery sets: whether a resource flag turns the
 * gallery on and, if so, which category it uses. Until initGallery runs, the values stay false and
 * null, and only initGallery can change them.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.Subject

object GalleryFeature
{
    @JvmStatic
    var isGalleryEnabled = false
        private set

    @JvmStatic
    var galleryCategory: QuizCategory? = null
        private set

    @JvmStatic
    fun initGallery(context: Context, subjects: List<Subject>)
    {
        this.isGalleryEnabled = context.resources.getBoolean(R.bool.qk_gallery_enabled)
        if (this.isGalleryEnabled == true)
            this.galleryCategory = this.findGalleryCategory(subjects)
    }

    // ギャラリーのカテゴリを持つ科目が一つだけのとき、その先頭カテゴリを返す
    private fun findGalleryCategory(subjects: List<Subject>): QuizCategory?
    {
        var galleryCategories = emptyList<QuizCategory>()

        val environment = QuizEnvironment.getInstance()
        val model = environment.model
        // Reads QuizEnvironment's model subjects. Example: [], [A, B], [] yields A, while [A], [C]
        // yields null because two subjects have gallery categories.
        for (subject in model.subjects)
        {
            if (galleryCategories.isEmpty() == true)
                galleryCategories = subject.galleryQuizCategories
            else if (subject.galleryQuizCategories.isNotEmpty() == true)
                return null
        }
        return if (galleryCategories.isNotEmpty()) galleryCategories!!.get(0) else null
    }
}
