/*
 * On click, removes the arcade overlay panel from its container, then has the holder send a next
 * notification.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.view.View
import android.view.ViewGroup

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

internal class NextClickListener(
        private val group: ViewGroup,
        private val holder: ArcadeQuestionResultViewHolder,
        activity: ChallengeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        group.removeView(holder.arcadeQuestionResultView)
        holder.onNextClicked()
    }
}
