/*
 * Base for views that show effects for a question's result. A holder wraps a root ViewGroup and
 * its context and carries an enabled flag. Subclasses create views, bind to the challenge and
 * question, show or hide the answer, and react to user choices.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

abstract class QuestionResultEffectViewHolder {
    val container: ViewGroup

    val view: ViewGroup
        get() = container

    val context: Context

    /**
     * Inflating with a null parent drops the layout's root layout params; the view is not attached
     * anywhere.
     */
    constructor(challengeActivity: ChallengeActivity, layoutID: Int)
            : this(LayoutInflater.from(challengeActivity).inflate(layoutID, null, false) as ViewGroup)

    constructor(view: ViewGroup) {
        this.container = view
        this.context = view.context;
    }

    var enabled: Boolean = true

    abstract fun createView(): View?

    abstract fun onBind(activity: ChallengeActivity, challenge: Challenge, question: Question?)

    abstract fun applyShowAnswer(isShowAnswer: Boolean)

    abstract fun onUserChoice(challenge: Challenge, userChoice: UserChoice)

}
