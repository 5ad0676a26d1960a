/*
 * Toolbar button that reveals the answer to the current question with one tap, then hides its own
 * menu item so it cannot be tapped again.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R

class AnswerQuestionBarButtonItem : QuestionBarButtonItem() {

    override fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.onMenuItemCreated(challengeActivity, menuItem)
        this.setTitle(R.string.qk_answer)
        this.onClickListener = OnClickListener { item ->
            challengeActivity.showAnswer()
            item.isVisible = false
            false
        }
    }

}
