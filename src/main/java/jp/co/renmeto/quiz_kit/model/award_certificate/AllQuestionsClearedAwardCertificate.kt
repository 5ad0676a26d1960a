/*
 * Represents the certificate for clearing every question in the quiz, with its acquired state and
 * its confirm and share texts read live from AppSettings.model and AppSettings.share. It keeps no
 * state of its own, so parcelling writes nothing and the parcel constructor builds a fresh
 * instance, whose info object is created anew each time. The class is open so the ending variant
 * can reuse this behaviour and override only its texts.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import app.AppSettings

import jp.co.renmeto.quiz_kit.R

open class AllQuestionsClearedAwardCertificate : QuestionClearedAwardCertificate {
    override val info: AwardCertificateInfo = AllQuestionsClearedAwardCertificateInfo()

    override val hasMoreAppsButton: Boolean
        get() = true

    constructor()

    private constructor(parcel: Parcel) : this()

    override fun getCellTitleMessage(context: Context): String {
        return context.getString(R.string.qk_award_certificate)
    }

    override fun getConfirmMessage(context: Context): String {
        return context.getString(
            R.string.qk_all_questions_cleared_award_certificate_confirm_message,
            AppSettings.model.unclearedQuestionsCount,
        )
    }

    override fun getNotificationMessage(context: Context): String {
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_notification_message)
    }

    override fun getShareMessage(context: Context): String {
        // The second argument is the slot the category certificate fills with its sub-name and
        // title; here it is left blank because this certificate covers the whole quiz.
        return context.getString(
            R.string.qk_all_questions_cleared_award_certificate_share_message,
            AppSettings.share.getShareTitle(context),
            "",
            AppSettings.model.questionsCount,
            context.getString(R.string.qk_share_tag),
            AppSettings.share.getShareAppURL(context)
        )
    }

    /**
     * Not cached: the result follows the model at each call.
     */
    override fun isAcquired(): Boolean {
        return AppSettings.model.isAllQuestionsCleared
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllQuestionsClearedAwardCertificate> =
            object : Parcelable.Creator<AllQuestionsClearedAwardCertificate> {
                override fun createFromParcel(`in`: Parcel): AllQuestionsClearedAwardCertificate {
                    return AllQuestionsClearedAwardCertificate(`in`)
                }

                override fun newArray(size: Int): Array<AllQuestionsClearedAwardCertificate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
