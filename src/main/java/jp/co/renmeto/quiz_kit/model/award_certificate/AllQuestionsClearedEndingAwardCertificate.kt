/*
 * Variant of the all-questions-cleared certificate that adds an ending-play prompt and its own
 * confirm wording, keeping the parent's acquisition check, info, share text and more-apps button.
 * Its only constructor takes a Parcel and reads nothing from it, so new instances come only from
 * CREATOR.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import app.AppSettings

import jp.co.renmeto.quiz_kit.R

class AllQuestionsClearedEndingAwardCertificate : AllQuestionsClearedAwardCertificate {
    /**
     * Delegates to the parent's no-arg constructor, which creates the info object.
     */
    protected constructor(parcel: Parcel): super()

    override fun getCellTitleMessage(context: Context): String {
        return context.getString(R.string.qk_award_certificate)
    }

    override fun getConfirmMessage(context: Context): String {
        return context.getString(
            R.string.qk_all_questions_cleared_ending_award_certificate_confirm_message,
            AppSettings.model.unclearedQuestionsCount,
        )
    }

    override fun getPlayConfirmMessage(context: Context): String {
        return context.getString(R.string.qk_ending_play)
    }

    /**
     * Nothing is written, matching the constructor that reads nothing; the state it depends on
     * lives in AppSettings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllQuestionsClearedEndingAwardCertificate> =
            object : Parcelable.Creator<AllQuestionsClearedEndingAwardCertificate> {
                override fun createFromParcel(`in`: Parcel): AllQuestionsClearedEndingAwardCertificate {
                    return AllQuestionsClearedEndingAwardCertificate(`in`)
                }

                override fun newArray(size: Int): Array<AllQuestionsClearedEndingAwardCertificate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
