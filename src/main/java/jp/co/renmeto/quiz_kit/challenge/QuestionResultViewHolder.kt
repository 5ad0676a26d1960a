/*
 * Base for the view shown after a question is answered. The challenge activity calls
 * onQuestionChanged, onUserChoice and onChallengeResult. Subclasses answer through the notify
 * methods, which forward to the Listener as show, next, complete or skip events.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

abstract class QuestionResultViewHolder {
    var listener: Listener? = null

    val activity: ChallengeActivity

    val container: ViewGroup?

    constructor(challengeActivity: ChallengeActivity, view: ViewGroup?) {
        this.activity = challengeActivity;
        this.container = view
        container?.setClickable(false)
        container?.setOnClickListener(null)
    }

    /**
     * A resource ID of -1 means no layout; otherwise the layout is inflated against
     * contentContainer for layout params but not attached.
     */
    constructor(challengeActivity: ChallengeActivity, contentResID: Int) : this(challengeActivity,
            if (contentResID != -1) {
                LayoutInflater.from(challengeActivity).inflate(contentResID, challengeActivity.contentContainer, false) as ViewGroup
            } else {
                null
            })

    abstract fun onQuestionChanged(challenge: Challenge, question: Question?)

    abstract fun onUserChoice(challenge: Challenge, userChoice: UserChoice)

    abstract fun onChallengeResult(challenge: Challenge)

    open fun onChallenge(challenge: Challenge) {

    }

    /**
     * If no listener is set, the notify calls do nothing.
     */
    protected fun notifyNext() {
        listener?.onNext(this)
    }

    protected fun notifySkip() {
        listener?.onSkip(this)
    }

    protected fun notifyComplete() {
        listener?.onComplete(this)
    }

    protected fun notifyShow() {
        listener?.onShow(this)
    }

    interface Listener {
        fun onShow(holder: QuestionResultViewHolder);

        fun onNext(holder: QuestionResultViewHolder)

        fun onComplete(holder: QuestionResultViewHolder)

        fun onSkip(holder: QuestionResultViewHolder)
    }
}
