/*
 * Result holder for QA questions. It fills the result area with a black "loading ads" message and
 * then asks the activity to show an ad. The request is not made in the constructor; it is posted
 * to the activity as an AdShowTask with a delay argument of 1000. When it runs, it passes a
 * ShowAdAction to the activity's nextWallActionExecutor. The holder has no summary view, no result
 * delay, no action view and an empty title.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

import util.QkRunnable

class QAQuestionChallengeResultViewHolder(challengeActivity: ChallengeActivity) : ChallengeResultViewHolder(challengeActivity) {
    init {
        // 広告を表示
        val runnable = AdShowTask(challengeActivity)
        challengeActivity.postQKRunnable(runnable, 1000)
    }

    /**
     * A nested class, not an inner one, so it keeps only the activity and not the holder.
     */
    private class AdShowTask internal constructor(private val activity: ChallengeActivity) : QkRunnable() {

        override fun qkRun() {
            val action = ShowAdAction(activity)
            activity.nextWallActionExecutor.showAdWithAction(action)
        }
    }

    override fun buildContentView(parentView: ViewGroup): View {
        val textView = TextView(challengeActivity)
        textView.setText(R.string.qk_challenge_result_loading_ads)
        // The size is already converted to pixels by getDimensionPixelSize, so it is applied with
        // COMPLEX_UNIT_PX to avoid a second scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_normal_textSize).toFloat())
        textView.setTextColor(Color.WHITE)
        textView.setBackgroundColor(Color.BLACK)
        textView.setGravity(Gravity.CENTER)
        // A height of 0 with weight 1 lets the message fill the remaining vertical space.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
        lp.weight = 1f
        textView.layoutParams = lp
        return textView
    }

    override fun buildSummaryView(parentView: ViewGroup): View? {
        return null
    }

    /**
     * A delay of 0, together with no action view and the empty title below, leaves only the
     * message on screen.
     */
    override val challengeResultViewShowDelay: Long = 0

    override val hasChallengeResultActionView: Boolean = false

    override val titleResID: Int
        get() = R.string.qk_empty
}
