/*
 * Result holder with no layout of its own that passes result events to its listener. When
 * auto-advance is on, each user choice also schedules a move to the next question after a short
 * delay.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.os.Handler

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Passing -1 means no result layout is inflated, so container stays null.
 */
class AutoNextResultViewHolder(challengeActivity: ChallengeActivity, private val isAutoNext: Boolean) : QuestionResultViewHolder(challengeActivity, -1) {
    private val handler = Handler()

    private val delayMillis: Int = 500;

    override fun onQuestionChanged(challenge: Challenge, question: Question?) {
        ;
        // NOP
    }

    override fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        if (isAutoNext) {
            // The Handler was created on the constructing thread's looper, so advance runs there
            // 500 ms later.
            handler.postDelayed({ advance(); }, delayMillis.toLong());
        }
    }

    override fun onChallengeResult(challenge: Challenge) {
        // The listener gets onShow before onComplete.
        notifyShow()
        notifyComplete()
    }

    fun advance() {
        notifyNext()
    }
}
