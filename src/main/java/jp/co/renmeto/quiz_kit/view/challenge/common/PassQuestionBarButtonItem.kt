/*
 * Adds a menu-bar item that passes the current question: a tap plays a button sound and submits
 * the choice built by UserChoice.createTimeoverChoice for that question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class PassQuestionBarButtonItem @JvmOverloads constructor(val titleResID: Int = R.string.qk_pass) : QuestionBarButtonItem() {

    override fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.onMenuItemCreated(challengeActivity, menuItem)
        setTitle(titleResID)
        setOnClickListener {
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
            // If no question has been set yet, the tap only plays the sound.
            question?.let { it ->
                challengeActivity.showQuestionResult(UserChoice.createTimeoverChoice(it))
            }
            // Returning false reports the click as not consumed to the menu system.
            false
        }
    }
}
