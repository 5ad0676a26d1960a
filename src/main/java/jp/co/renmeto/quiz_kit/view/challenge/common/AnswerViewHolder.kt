/*
 * Contract for a view that displays a user's choice within a challenge and exposes its root view
 * for placement.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

interface AnswerViewHolder {
    fun setUserChoice(challenge: Challenge, userChoice: UserChoice)
    fun onOutQuestion()
    fun getView(): View
}
