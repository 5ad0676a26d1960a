/*
 * Runs a quiz as a challenge with no title view and no on-screen status. The quiz is read from the
 * launching intent, and the app type turns it into the Challenge that the base ChallengeActivity
 * drives.
 */
package jp.co.renmeto.quiz_kit.view.quiz

import android.content.Intent
import android.view.View
import config.AppSettings
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeReadyViewHolder
import reader.QuizIntentReader

class QuizChallengeActivity: ChallengeActivity() {
    /**
     * Which challenge gets built depends on the configured app type, not on this activity.
     */
    override fun createChallengeFromIntent(intent: Intent): Challenge {
        val quiz = QuizIntentReader.read(this, intent)
        return AppSettings.applicationInformation().appType.buildQuizChallengeFrom(quiz)
    }

    override fun buildChallengeTitleView(): View? {
        // タイトルビューは表示しない
        return null
    }

    override fun createChallengeReadyViewHolder() = ChallengeReadyViewHolder(this, view, 0)
    override fun updateStatus() {
        // 画面上にステータスを表示しない
    }
}
