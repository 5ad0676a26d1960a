/*
 * Tailors the quiz result screen for trial challenges. It shows no sub score, retry button or
 * retry ad, offers a next button and a go-to-top button, and builds its score line from quiz.score
 * and the challenge status.
 */
package jp.co.renmeto.quiz_kit.service.trial

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.trial.TrialQuizChallenge
import jp.co.renmeto.quiz_kit.service.quiz.QuizChallengeService
import java.util.Locale

class TrialQuizChallengeService(challenge: TrialQuizChallenge) :
    QuizChallengeService(challenge) {
    override fun hasSubScore(): Boolean {
        return false
    }

    override fun getScoreHTML(context: Context): String {
        // With score 80 and maruCount 8 the result is 80点獲得（8問正解）, since both values are formatted
        // as plain %d integers.
        val message = String.format(
            Locale.JAPAN,
            "%d点獲得（%d問正解）",
            quiz.score,
            challenge.status.maruCount
        )
        return message
    }

    override fun getSubScoreHTML(context: Context): String? {
        return ""
    }

    override fun hasRetryButton(): Boolean {
        return false
    }

    override fun hasNextButton(): Boolean {
        return true
    }

    override fun hasGotoTopButton(): Boolean {
        return true
    }

    override fun hasRetryAd(): Boolean {
        return false
    }

    override fun getChallengeResultImageResID(): Int {
        return 0
    }
}
