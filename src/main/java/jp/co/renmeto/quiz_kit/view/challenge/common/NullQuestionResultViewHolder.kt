/*
 * Provides a result holder that shows nothing yet keeps the flow moving: show may schedule next
 * after a delay, next reports completion, and showChallengeResult fires will-finish then
 * did-finish to the delegate back to back.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.os.Handler
import android.os.Looper

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class NullQuestionResultViewHolder(
    challengeActivity: ChallengeActivity,
    private val isAutoNext: Boolean
) : QuestionResultViewHolder(challengeActivity, 0) {

    /**
     * Bound to the main looper, so the delayed next runs on the UI thread whichever thread calls
     * show.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val autoNextTime = 500

    override fun next() {
        notifyOnQuestionResultViewHolderDidFinish()
    }

    override fun setQuestion(challenge: Challenge, question: Question?) {
        // No-op
    }

    /**
     * Without isAutoNext nothing is scheduled, so next must be called from elsewhere.
     */
    override fun show(challenge: Challenge, userChoice: UserChoice) {
        if (isAutoNext) {
            handler.postDelayed({ this@NullQuestionResultViewHolder.next() }, autoNextTime.toLong())
        }
    }

    override fun showOnAutoNext(challenge: Challenge, answer: AnswerKind) {
        // No-op
    }

    override fun showChallengeResult(challenge: Challenge) {
        delegate?.onQuestionResultViewHolderWillFinishShowChallengeResult(this)
        delegate?.onQuestionResultViewHolderDidFinishShowChallengeResult(this)
    }
}
