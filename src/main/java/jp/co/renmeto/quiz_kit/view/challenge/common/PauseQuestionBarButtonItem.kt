/*
 * Adds a left bar item with a pause icon whose selection pauses the challenge activity and returns
 * true to mark the selection handled.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.R

class PauseQuestionBarButtonItem : LeftQuestionBarButtonItem() {

    override val actionBarIcon: Int
        get() = R.drawable.ic_pause_white_24dp

    override fun onSelectedAction(challengeActivity: ChallengeActivity): Boolean {
        challengeActivity.pause()
        return true
    }
}
