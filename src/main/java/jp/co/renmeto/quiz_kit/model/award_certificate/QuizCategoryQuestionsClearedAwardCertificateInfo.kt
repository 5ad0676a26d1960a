/*
 * Builds the certificate page text for one quiz category, using the level-1 image, the category's
 * question count in the top line and the category name as the title.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo

class QuizCategoryQuestionsClearedAwardCertificateInfo(val quizCategory: QuizCategory) :
    AwardCertificateInfo {
    override fun getImageResId(): Int = R.drawable.qk_award_certificate_level_1

    override fun messageBottom(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_bottom)
    }

    override fun messageMiddle(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_middle_complete)
    }

    override fun messageTop(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_top, quizCategory.questionsCount)
    }

    override fun targetName(context: Context): String {
        return context.getString(R.string.qk_app_name)
    }

    override fun targetSubName(context: Context): String {
        // The subject name is shown only when needed to tell categories apart: a subject with one
        // category, with no group, or in a one-subject group gives an empty sub-name; a subject
        // with three categories in a two-subject group gives its name.
        val subject = quizCategory.subject
        if (subject.quizCategories.size == 1) {
            return ""
        }
        val subjectGroup = subject.subjectGroup ?: return ""
        return if (subjectGroup.subjects.size >= 2) {
            subject.name
        } else {
            ""
        }
    }

    override fun title(context: Context): String {
        return quizCategory.name
    }
}
