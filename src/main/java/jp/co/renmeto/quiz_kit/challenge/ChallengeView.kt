/*
 * Contract for one part of a challenge screen: its root view, choice handling and reset.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.View

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

interface ChallengeView {
    val view: View

    fun onUserChoice(challenge: Challenge, userChoice: UserChoice)

    fun reset()

}
