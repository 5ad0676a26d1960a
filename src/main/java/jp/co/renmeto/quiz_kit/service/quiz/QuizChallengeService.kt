/*
 * Supplies the result screen's settings for a regular quiz challenge, taking most messages and
 * button flags from the challenge's quiz and the QuizEnvironment style. It keeps a snapshot of
 * every question's bookmark flag, taken in init and refreshed whenever the quiz is saved, and save
 * compares against it to decide whether the quiz model needs writing. The sub-score text is one of
 * three things: a record-time summary, an empty string, or the count of questions left before the
 * award certificate. hasSubScore follows the same choice.
 */
package jp.co.renmeto.quiz_kit.service.quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.service.ChallengeService
import java.util.Locale

internal open class QuizChallengeService(override val challenge: QuizChallenge) :
    ChallengeService {
    /**
     * Index-aligned with challenge.quiz.questions as they were when the snapshot was taken.
     */
    private var bookmarkStatuses = listOf<Boolean>()
    /**
     * Becomes true after the first save that sees a result, so the unconditional write in save
     * happens only once.
     */
    private var mChangedStatusSavedOnChallenge = false

    /**
     * A cleared category counts as already holding the certificate, so the remaining-questions
     * text is not shown.
     */
    private val hasCategoryAwardCertificate: Boolean
        get() {
            return challenge.quizCategory.isCleared
        }

    override fun getCannotChallengeMessageResID(): Int = challenge.quiz.cannotChallengeMessage()

    override fun getChallengeResultImageResID(): Int =
        QuizEnvironment.getInstance().style.challengeResultImageResourceID(challenge)

    override fun getChallengeResultTitleResID(): Int = R.string.qk_result

    private val hasRecord: Boolean
        get() {
            // A record applies only when a time was actually measured (challengeTime above zero),
            // as QuizChallenge keeps record times only then.
            return this.challenge.challengeTime > 0
        }

    override fun getPauseActionResID(): Int = R.string.qk_challenge_give_up

    override fun getPauseMessageResID(): Int = R.string.qk_challenge_give_up_message

    override fun getPauseTitleResID(): Int = R.string.qk_challenge_pause

    val quiz: Quiz
        get() = challenge.quiz

    /**
     * Initializers run in declaration order, so this snapshot replaces the empty list assigned
     * above. Placed before that declaration, it would be overwritten.
     */
    init {
        saveBookmarkStatus()
    }

    /**
     * Shows the result score followed by the point label, for example 80 followed by the label.
     */
    override fun getScoreHTML(context: Context): String {
        return String.format(
            Locale.JAPAN,
            "%d%s",
            challenge.result?.score,
            context.getString(R.string.qk_point)
        )
    }

    override fun getSubScoreHTML(context: Context): String {
        // recordTime is in milliseconds and is shown in seconds to one decimal: 12345 becomes
        // 12.3, and a missing time shows 0.0. The red "record updated" prefix appears only when a
        // result exists with isNewRecordTime set.
        val hasDetailResultSummary =
            String.format(
                Locale.JAPAN,
                "%s%s%s <font color=#FF0000>%.1f</font> %s",
                if (challenge.result != null && challenge.result!!.isNewRecordTime)
                    String.format(
                        Locale.JAPAN,
                        "<font color=#FF0000><small>%s</small></font> ",
                        context.getString(R.string.qk_record_updated)
                    )
                else "",
                context.getString(R.string.qk_manten),
                context.getString(R.string.qk_record),
                challenge.result?.recordTime?.toDouble()?.div(1000)
                    ?: 0.toDouble(),
                context.getString(R.string.qk_seconds)
            )

        val numOfQuestionsUntilGetAwardCertificate = context.getString(
            R.string.qk_award_certificate_until_get,
            challenge.quizCategory.unclearedQuestionsCount
        )

        // A record takes priority over the certificate. For example, with challengeTime 0, the
        // category not cleared and 3 uncleared questions, the remaining-count text is returned.
        return if (hasRecord)
            hasDetailResultSummary
        else if (hasCategoryAwardCertificate)
            ""
        else
            numOfQuestionsUntilGetAwardCertificate
    }

    override fun hasGotoTopButton(): Boolean {
        return challenge.quiz.hasGotoTopButton()
    }

    override fun hasNextButton(): Boolean {
        return challenge.quiz.hasNextButton()
    }

    override fun hasRetryAd(): Boolean {
        return challenge.quiz.hasRetryAd()
    }

    override fun hasRetryButton(): Boolean {
        return true
    }

    override fun hasSubScore(): Boolean {
        // Matches getSubScoreHTML's branches. With a record, the sub-score shows only for a
        // cleared result, and a null result counts as not cleared. Without a record, it shows
        // unless the category is cleared.
        return if (hasRecord) challenge.result?.isClear == true else !hasCategoryAwardCertificate
    }

    /**
     * True as soon as any snapshot entry differs from the current bookmark flag at the same index.
     * An empty snapshot gives false.
     */
    private fun isBookmarkUpdated(): Boolean {
        return this.bookmarkStatuses.indices.any {
            bookmarkStatuses[it] != challenge.quiz.questions[it].isBookmarked
        }
    }

    /**
     * With no result, or after the first save with a result, the quiz is written only when
     * bookmarks changed since the snapshot. The first save with a result writes it in any case.
     * The snapshot is refreshed before saveQuiz, so the next comparison is against what was just
     * stored.
     */
    override fun save(context: Context) {
        if (challenge.result == null) {
            if (isBookmarkUpdated()) {
                saveBookmarkStatus()
                QuizEnvironment.getInstance().model.saveQuiz()
            }
        } else if (!mChangedStatusSavedOnChallenge) {
            mChangedStatusSavedOnChallenge = true
            saveBookmarkStatus()
            QuizEnvironment.getInstance().model.saveQuiz()
        } else {
            if (isBookmarkUpdated()) {
                saveBookmarkStatus()
                QuizEnvironment.getInstance().model.saveQuiz()
            }
        }
    }

    private fun saveBookmarkStatus() {
        bookmarkStatuses = challenge.quiz.questions.map { it.isBookmarked }
    }

    override fun submitScore(context: Context) {}
}
