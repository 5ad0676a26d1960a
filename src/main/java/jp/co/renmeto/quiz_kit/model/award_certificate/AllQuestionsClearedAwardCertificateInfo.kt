package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context

import app.AppSettings

import jp.co.renmeto.quiz_kit.R

class AllQuestionsClearedAwardCertificateInfo : AwardCertificateInfo {
    /**
     * Level 3 artwork marks the whole-app certificate; the per-category one uses level 1.
     */
    override val imageResId: Int = R.drawable.qk_award_certificate_level_3

    override fun messageBottom(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_bottom)
    }

    override fun messageMiddle(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_middle_complete)
    }

    override fun messageTop(context: Context): String {
        // The count is the total over all questions, so the top line shows every question in the
        // app.
        return context.getString(R.string.qk_award_certificate_message_top, AppSettings.model.questionsCount)
    }

    override fun targetName(context: Context): String {
        return context.getString(R.string.qk_app_name)
    }

    override fun targetSubName(context: Context): String {
        // Empty because this certificate covers the whole app, not a subject.
        return ""
    }

    override fun title(context: Context): String {
        return context.getString(R.string.qk_award_certificate_title_complete)
    }
}
