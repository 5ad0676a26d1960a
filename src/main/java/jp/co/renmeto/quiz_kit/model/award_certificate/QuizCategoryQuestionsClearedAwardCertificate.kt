/*
 * Represents the certificate for clearing every question of one quiz category; acquisition, cell
 * title and counts are read from the category at each call. Only the category id is parcelled, and
 * restoring looks the category up again through AppSettings.model rather than keeping a snapshot.
 * Its info object is built from the same category, and that info's title and sub-name feed the
 * share message.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import app.AppSettings

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.ChallengeListUIV2Feature
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.QuizCategory

class QuizCategoryQuestionsClearedAwardCertificate : QuestionClearedAwardCertificate {

    val quizCategory: QuizCategory
    override val info: AwardCertificateInfo

    override val hasMoreAppsButton: Boolean
        get() = false

    constructor(quizCategory: QuizCategory) {
        this.quizCategory = quizCategory
        this.info = QuizCategoryQuestionsClearedAwardCertificateInfo(this.quizCategory)
    }

    /**
     * A missing id becomes an empty string, and the !! throws a NullPointerException if no
     * category matches, so the id must still exist in the model when the parcel is read.
     */
    private constructor(parcel: Parcel) : this(AppSettings.model.findQuizCategoryByID(parcel.readString() ?: "")!!)

    override fun getCellTitleMessage(context: Context): String {
        // Cleared categories show a view label; otherwise the label carries how many questions are
        // still uncleared.
        return if (isAcquired()) {
            context.getString(R.string.qk_award_certificate_show)
        } else {
            context.getString(R.string.qk_award_certificate_until_get, quizCategory.unclearedQuestionsCount)
        }
    }

    override fun getConfirmMessage(context: Context): String {
        // The special-quiz wording, which names the category's special quiz, is used only when
        // that feature is on and the V2 challenge list is off; every other combination gets the
        // plain wording.
        return if ((SpecialQuizFeature.enabled(context) && !ChallengeListUIV2Feature.enabled(context))) {
            context.getString(
                R.string.qk_category_questions_cleared_award_certificate_confirm_message,
                quizCategory.unclearedQuestionsCount,
                quizCategory.quizzes.specialQuiz.name
            )
        } else {
            context.getString(
                R.string.qk_category_questions_cleared_award_certificate_confirm_message2,
                quizCategory.unclearedQuestionsCount,
            )
        }
    }

    override fun getNotificationMessage(context: Context): String {
        return context.getString(R.string.qk_quiz_category_all_questions_cleared_award_certificate_notification_message)
    }

    override fun getShareMessage(context: Context): String {
        return context.getString(
            R.string.qk_all_questions_cleared_award_certificate_share_message,
            AppSettings.share.getShareTitle(context),
            listOf(
                info.targetSubName(context),
                info.title(context),
            ).filter { !it.isBlank() }.joinToString(" "),
            quizCategory.questionsCount,
            context.getString(R.string.qk_share_tag),
            AppSettings.share.getShareAppURL(context),
        )
    }

    override fun isAcquired(): Boolean {
        return quizCategory.isCleared
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(quizCategory.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate> =
            object : Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate> {
                override fun createFromParcel(`in`: Parcel): QuizCategoryQuestionsClearedAwardCertificate {
                    return QuizCategoryQuestionsClearedAwardCertificate(`in`)
                }

                override fun newArray(size: Int): Array<QuizCategoryQuestionsClearedAwardCertificate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
