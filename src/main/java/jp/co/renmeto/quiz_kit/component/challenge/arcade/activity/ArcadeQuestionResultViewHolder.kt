/*
 * Wraps another result holder in its own FrameLayout and adds an arcade overlay panel with a
 * stage-clear banner, a status summary, an optional banner ad and two buttons. The wrapped holder
 * reports back to this object as its listener. On round 1, onNext hides the wrapped view, attaches
 * the overlay and, after one second, swaps the banner for the status text; other rounds notify
 * next at once. The button listeners detach the overlay and then send a skip or next notification.
 * Choice, question-change and result callbacks from the challenge are passed on to the wrapped
 * holder.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.U

/**
 * Acts as the holder shown to the activity, with a new FrameLayout as its container, and as the
 * listener of resultHolder, so the wrapped holder's events pass through here.
 */
class ArcadeQuestionResultViewHolder(
        activity: ChallengeActivity,
        private val resultHolder: QuestionResultViewHolder)
    : QuestionResultViewHolder(activity, FrameLayout(activity)), QuestionResultViewHolder.Listener
{
    internal lateinit var arcadeQuestionResultView: ViewGroup
    private lateinit var stageClearView: TextView
    private lateinit var currentStatusView: TextView
    private lateinit var adView: LinearLayout
    private lateinit var gotoTopButton: Button
    private lateinit var nextButton: Button
    // Handler() binds to the looper of the thread that builds this holder, so the delayed task
    // runs on that thread.
    private val handler = Handler()
    // Undoes the state set in onUserChoice (banner visible, status hidden); it is posted from
    // onNext on round 1.
    private val hideStageClearTask = Runnable {
        stageClearView.visibility = View.INVISIBLE
        currentStatusView.visibility = View.VISIBLE
    }

    init {
        // Copied to a local so it can be smart-cast; all view setup below runs only when the
        // container is non-null.
        val container = this.container
        if (container != null) {
            container.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

            val inflater = LayoutInflater.from(activity)
            // Inflated without attaching; the panel joins the container only in onNext on round 1
            // and is removed again by the button listeners.
            arcadeQuestionResultView = inflater.inflate(
                    R.layout.qk_challenge_arcade_question_result, container, false) as ViewGroup

            // Registered here so that the wrapped holder's onComplete, onSkip, onNext and onShow
            // calls reach this holder.
            resultHolder.listener = this
            // Added first, so it sits under the overlay panel added later.
            container.addView(resultHolder.container, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))

            stageClearView = arcadeQuestionResultView!!.findViewById<View>(R.id.qk_challenge_question_result_stage_clear) as TextView
            currentStatusView = arcadeQuestionResultView!!.findViewById<View>(R.id.qk_challenge_question_result_current_status) as TextView
            // On small screens the status text is scaled to three quarters, e.g. 40 px becomes 30
            // px, rounded down to whole pixels.
            if(U.UI.smallScreen){
                val textSize = activity.resources.getDimensionPixelSize(R.dimen.qk_challenge_arcade_question_result_current_status_textSize )
                currentStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize * 0.75).toInt().toFloat())
            }
            adView = arcadeQuestionResultView!!.findViewById<View>(R.id.qk_challenge_question_result_ad_view) as LinearLayout
            gotoTopButton = arcadeQuestionResultView!!.findViewById<View>(R.id.qk_challenge_question_result_go_to_top_button) as Button
            nextButton = arcadeQuestionResultView!!.findViewById<View>(R.id.qk_challenge_question_result_next_button) as Button

            val qkStyle = activity.challenge!!.quizCategory!!.qkStyle
            if (qkStyle != null) {
                stageClearView.setBackgroundColor(ContextCompat.getColor(this.activity, qkStyle.primaryColorResID))
            }

            val quizEnvironment = QuizEnvironment.getInstance()
            val adSpot = quizEnvironment.adManager.challengeResultBannerAdSpot
            // The ad frame is collapsed with GONE when the spot is disabled, so it takes no space
            // in the panel.
            adView.visibility = if (adSpot.adEnabled) View.VISIBLE else View.GONE
            if (adSpot.adEnabled) {
                adView.setBackgroundResource(adSpot.adNetwork.frameBackgroundDrawableResID())
                val layoutParams = LinearLayout.LayoutParams(U.UI.dpToPx(adSpot.adInfo.width), U.UI.dpToPx(adSpot.adInfo.height))
                val adView = adSpot.createAdView(activity)
                adView.load(activity)
                this.adView.addView(adView, layoutParams)
            }

            // Both listeners get the container so they can detach the overlay before forwarding
            // the click.
            gotoTopButton.setOnClickListener(GoToTopClickListener(container, this, activity))
            nextButton.setOnClickListener(NextClickListener(container, this, activity))
        }
    }

    internal fun onGoToTopClicked() {
        this.notifySkip()
    }

    internal fun onNextClicked() {
        this.notifyNext()
    }

    // Time is shown in whole seconds by integer division, e.g. 45300 ms gives 45. The full text
    // adds the pass count (10 choices with 7 maru gives 3) and the questions left (20 questions
    // minus 10 choices gives 10).
    private fun buildStatusText(): String {
        val activity = activity
        val challenge = activity.challenge
        val status = challenge!!.status

        val statusString: String
        if (U.UI.smallScreen) {
            statusString = String.format("%s\n%s",
                    activity.getString(R.string.qk_challenge_arcade_time),
                    String.format(activity.getString(R.string.qk_sec), status!!.time / 1000)
            )
        }else{
            statusString = String.format("%s\n%s\n%s\n%s\n%s\n%s",
                    activity.getString(R.string.qk_challenge_arcade_time),
                    String.format(activity.getString(R.string.qk_sec), status!!.time / 1000),
                    activity.getString(R.string.qk_challenge_arcade_pass_count),
                    String.format(activity.getString(R.string.qk_counts), status.userChoicesCount - status.maruCount),
                    activity.getString(R.string.qk_challenge_arcade_until),
                    String.format(activity.getString(R.string.qk_questions), challenge.quizCategory!!.questionsCount - status.userChoicesCount)
            )
        }
        return statusString
    }

    override fun onComplete(view: QuestionResultViewHolder) {
        this.notifyComplete()
    }

    override fun onSkip(view: QuestionResultViewHolder) {
        this.notifySkip()
    }

    override fun onNext(view: QuestionResultViewHolder) {
        // On the first round, show the stage-clear banner, then switch to the status text after a second
        if (this.activity.challenge!!.diff != null && this.activity.challenge!!.diff!!.round == 1) {
            currentStatusView.text = buildStatusText()
            // Hidden, not removed, so onUserChoice can show it again for the next round.
            resultHolder.container!!.visibility = View.INVISIBLE
            this.container!!.addView(arcadeQuestionResultView)
            handler.postDelayed(hideStageClearTask, 1000)
        } else {
            this.notifyNext()
        }
    }

    override fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        // The wrapper is shown for every choice; a finished challenge skips the result view and
        // notifies next at once.
        this.container?.visibility = View.VISIBLE
        if (challenge.isFinish()) {
            this.notifyNext()
        } else {
            // A choice is passed on only while the wrapped view is absent or not visible, so
            // repeat choices while a result is shown are ignored.
            if (resultHolder.container == null || resultHolder.container!!.visibility != View.VISIBLE) {
                resultHolder.container?.visibility = View.VISIBLE
                resultHolder.onUserChoice(challenge, userChoice)
                stageClearView.visibility = View.VISIBLE
                currentStatusView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onQuestionChanged(challenge: Challenge, question: Question?) {
        // The whole wrapper is hidden until the next user choice shows it again.
        container?.visibility = View.INVISIBLE
        resultHolder.onQuestionChanged(challenge, question)
    }

    override fun onShow(view: QuestionResultViewHolder) {
        this.notifyShow()
    }

    override fun onChallengeResult(challenge: Challenge) {
        resultHolder.onChallengeResult(challenge)
    }
}
