/*
 * Shows the user's choices from the current challenge as a ListView that fills the space left over
 * in the result screen. The injected renderer creates and binds each row. The adapter reads
 * challengeService.challenge.userChoices on every call, so the row count and contents follow that
 * list as it is at the moment. No summary view is produced.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView

import androidx.core.content.ContextCompat

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer

class ListViewChallengeResultViewHolder(challengeActivity: ChallengeActivity, private val renderer: QuestionCellViewRenderer) : ChallengeResultViewHolder(challengeActivity) {

    override fun buildContentView(parentView: ViewGroup): View {
        val listView = ListView(challengeActivity)
        listView.isScrollingCacheEnabled = false
        listView.adapter = ChallengeResultAdapter()
        // A height of 0 with weight 1 makes the list take whatever vertical space remains in a
        // LinearLayout parent.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
        lp.weight = 1f
        listView.layoutParams = lp
        // Divider
        val dividerHeight = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_result_list_divider_height)
        // A divider dimension of zero or less means no divider. In that case the height is set to
        // 0 explicitly, so the ListView's default divider is not drawn either.
        if (dividerHeight > 0) {
            val color = ContextCompat.getColor(challengeActivity, R.color.qk_challenge_result_list_divider_color)
            listView.setDivider(ColorDrawable(color))
            listView.dividerHeight = dividerHeight
        } else {
            listView.dividerHeight = 0
        }
        return listView
    }

    override fun buildSummaryView(parentView: ViewGroup): View? {
        return null
    }

    private inner class ChallengeResultAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return challengeService.challenge.userChoices.size
        }

        override fun getItem(position: Int): Any {
            // Returns the choice at an in-range position. For a position at or beyond the list
            // size, the null is hit by !!, which throws NullPointerException.
            return (if (position < challengeService.challenge.userChoices.size) challengeService.challenge.userChoices[position] else null)!!
        }

        override fun getItemId(position: Int): Long {
            // The position doubles as the row id, so ids are not stable if the list changes.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is reused as is, so every row must be of the single kind that the
            // renderer's newView produces.
            val cellView = convertView ?: renderer.newView(challengeActivity, parent)
            // The renderer receives the activity's questionResultContentGenerator along with the
            // service, so each row can build its result content.
            renderer.bindView(cellView, challengeActivity, challengeService, challengeActivity.builder.questionResultContentGenerator, challengeService.challenge.userChoices[position])
            return cellView
        }

        override fun isEnabled(position: Int): Boolean {
            // Every row is disabled, so rows cannot be clicked or selected.
            return false
        }
    }
}
