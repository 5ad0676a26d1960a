/*
 * Runs a quiz challenge for one quiz, identified by three integer intent extras and built into a
 * challenge by the configured application type. Each answer is reported to the access-analysis
 * tracker, while question refresh and the second footer view do nothing.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.activity

import android.content.Intent
import android.view.View
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.activity.intents.QuizReference
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class QuizChallengeActivity : ChallengeActivity() {
    override fun buildChallenge(intent: Intent): Challenge {
        // Missing extras default to 0, so an intent without them resolves the quiz at type 0,
        // category 0, index 0 rather than failing.
        val reference = QuizReference(
            intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_type", 0),
            intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", 0),
            intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_index", 0))
        return QuizEnvironment.getInstance().applicationInformation.appType.buildQuizChallengeFrom(reference.resolveQuiz())
    }

    override fun createReadyViewHolder(): ChallengeReadyViewHolder {
        return ChallengeReadyViewHolder(this, contentContainer, -1)
    }

    override fun onAnswered(userChoice: UserChoice) {
        QuizEnvironment.getInstance().accessAnalysisTracker.trackAnswer(userChoice)
    }

    override fun refreshQuestion() {
    }

    override fun getFooterView2(): View? {
        return null
    }
}
