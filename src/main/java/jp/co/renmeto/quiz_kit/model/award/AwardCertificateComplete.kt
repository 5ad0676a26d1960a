/*
 * Supplies the title, three message lines, target names and image for the certificate given once
 * every question is cleared, reading each string from resources through the Context passed to each
 * call. The top line is formatted with the whole quiz's question count, and the target is the app
 * name with no sub-name.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.content.Context

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R

/**
 * The page of the all-questions-cleared certificate; the context is taken for its callers' form and
 * not kept, since an info is Serializable.
 */
class AwardCertificateComplete(context: Context) : AwardCertificateInfo {
    override fun getImageResId(): Int = R.drawable.qk_award_certificate_level_3

    override fun messageBottom(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_bottom)
    }

    override fun messageMiddle(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_middle_complete)
    }

    override fun messageTop(context: Context): String {
        // The count is read from the QuizEnvironment singleton at call time, so it follows the
        // current model rather than the one present at construction.
        return context.getString(R.string.qk_award_certificate_message_top, QuizEnvironment.getInstance().model.questionsCount)
    }

    override fun targetName(context: Context): String {
        return context.getString(R.string.qk_app_name)
    }

    override fun targetSubName(context: Context): String {
        return ""
    }

    override fun title(context: Context): String {
        return context.getString(R.string.qk_award_certificate_title_complete)
    }
}
