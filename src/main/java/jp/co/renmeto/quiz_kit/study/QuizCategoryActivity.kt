/*
 * Shows the loaded quizzes of the category passed in the intent as a grid, wrapping each quiz in a
 * cell from the subclass's createViewModel.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.intents.getQuizCategory
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.style.QKStyle

abstract class QuizCategoryActivity: QKGridViewViewModelListActivity<Quiz>() {
    override fun getLayoutResId(): Int {
        return layoutId
    }

    override val style: QKStyle?
        get() = quizCategory.getQkStyle()

    /**
     * quizCategory is lateinit, so style, initWindow and the title all need this to run first or
     * they throw.
     */
    override fun initViews() {
        val i = intent
        quizCategory = i.getQuizCategory()
    }

    override fun isTopLevel(): Boolean {
        return noStudySubject
    }

    override fun initWindow(): MutableList<CellViewModel<Quiz>> {
        val c: MutableList<CellViewModel<Quiz>> = ArrayList()
        for (q in quizCategory.quizzes.getLoadedQuizzes()) {
            c.add(createViewModel(q))
        }
        return c
    }

    abstract fun createViewModel(qiz: Quiz): CellViewModel<Quiz>

    override fun supportsFooterBanner(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the model has no study subject this screen is the top level and shows the app name
        // instead of the category name.
        val title = if (isTopLevel()) getString(R.string.qk_app_name) else quizCategory.getName()
        setTitle(title)
    }

    private lateinit var quizCategory: QuizCategory
    /**
     * Evaluated once, when the activity is constructed.
     */
    private val noStudySubject = !QuizEnvironment.getInstance().getModel().hasStudySubject()
    private val layoutId = R.layout.qk_grid
}
