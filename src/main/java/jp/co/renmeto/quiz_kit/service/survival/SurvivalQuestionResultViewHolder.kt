/*
 * Shows the per-question result in a survival challenge, using the survival layout on top of
 * AnswerListQuestionResultViewHolder. show writes the round progress text. showOnAutoNext makes
 * that text blink with sounds when the round changes, then moves on through next().
 * showChallengeResult slides in the game-over label and, 4000 ms later, reports that the challenge
 * result display has finished. The game-over label is hidden at each challenge start, and
 * animationCount is shared with the blink listener so the tick plays on every other repeat.
 */
package jp.co.renmeto.quiz_kit.service.survival

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.qwerjk.better_text.MagicTextView
import effect.ResultEffectStyle
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.AnswerListQuestionResultViewHolder
import util.DisplayUtils
import util.QkRunnable
import java.util.Locale

internal class SurvivalQuestionResultViewHolder constructor(
    challengeActivity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionResultEffectViewHolder
) : AnswerListQuestionResultViewHolder(
    challengeActivity,
    R.layout.qk_challenge_survival_question_result,
    ResultEffectStyle.defaultStyle(),
    questionResultEffectViewHolder,
    500,
    0
) {
    /**
     * Counts repeats of the current blink and is reset to 0 each time a blink is set up.
     */
    var animationCount: Int = 0
    /**
     * Looked up in the inflated layout, and null if view or the id is absent. That is why every
     * use goes through a null-safe call.
     */
    val gameOverView = view?.findViewById<MagicTextView?>(R.id.qk_challenge_survival_question_result_game_over)
        ?.apply {
            f(DisplayUtils.dpToPx(2), Color.WHITE)
        }
    val roundTextView = view?.findViewById<TextView>(R.id.qk_challenge_survival_question_result_round)
    /**
     * Kept in a field so every posted notification uses the same runnable instance.
     */
    private val mNotifyChallengeResultRunnable = object : QkRunnable {
        override fun qkRun() {
            notifyOnQuestionResultViewHolderDidFinishShowChallengeResult()
        }
    }

    override fun onChallengeStart(challenge: Challenge) {
        gameOverView?.visibility = View.INVISIBLE
    }

    override fun show(challenge: Challenge, userChoice: UserChoice) {
        super.show(challenge, userChoice)
        // A finished challenge clears the text. The first question of a new round after round 1
        // (diff.round == 1) shows a "Ready?" prompt. Any other question shows progress, for
        // example round 2 and index 3 give "ROUND 2\n3 / 10".
        val text: String? = if (challenge.isFinish) {
            null
        } else if (challenge.status.round > 1 && challenge.diff?.round == 1) {
            String.format(Locale.JAPAN, "ROUND %d\nReady?", challenge.status.round)
        } else {
            String.format(
                Locale.JAPAN,
                "ROUND %d\n%d / %d",
                challenge.status.round,
                challenge.status.index,
                10
            )
        }
        roundTextView?.text = text
    }

    override fun showChallengeResult(challenge: Challenge) {
        // Steps run in this order: the question is cleared, listeners hear the display will
        // finish, the holder becomes visible, and the effect view is hidden before the label
        // animates.
        setQuestion(challenge, null)
        notifyOnQuestionResultViewHolderWillFinishShowChallengeResult()
        view?.visibility = View.VISIBLE
        hideEffectView()
        gameOverView?.let {
            val actionView = it
            // The label starts one holder-height above its resting place and slides down to 0 over
            // 3000 ms. With a height of 800 it starts at -800. If the height is unknown it starts
            // at 0 and does not move.
            val animator = ObjectAnimator.ofFloat(
                actionView,
                View.TRANSLATION_Y,
                -(view?.height?.toFloat() ?: 0.0f),
                0.0f
            )
            animator.duration = 3000
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}

                // The game-over label is hidden at challenge start; show it as it slides in.
                override fun onAnimationStart(animator: Animator) {
                    actionView.visibility = View.VISIBLE
                }
            })
            animator.start()
        }
        // Posted for 4000 ms, which is after the 3000 ms slide, but it runs regardless of whether
        // the animation has ended.
        challengeActivity.postQKRunnable(mNotifyChallengeResultRunnable, 4000)
    }

    override fun showOnAutoNext(challenge: Challenge, answer: AnswerKind) {
        // The blink runs only when the round advanced (a null diff counts as 0) and the challenge
        // is not finished.
        if (challenge.diff?.round ?: 0 > 0 && !challenge.isFinish) {
            roundTextView?.alpha = 1.0f
            GR.i().play(challengeActivity, R.raw.qk_challenge_level_up)
            // The alpha goes from 1.0 to 0.6 in 250 ms, with 5 reversing repeats making 6 passes
            // that end back at 1.0 after about 1500 ms. Ticks play on repeats 0, 2 and 4, and
            // next() runs only on the end event.
            roundTextView?.let { ObjectAnimator.ofFloat(it, View.ALPHA, 1.0f, 0.6f) }?.apply {
                duration = 250
                repeatCount = 5
                repeatMode = ValueAnimator.REVERSE
                animationCount = 0
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        next()
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                        if (animationCount % 2 == 0) {
                            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
                        }
                        animationCount++
                    }

                    override fun onAnimationStart(animator: Animator) {}
                })
                start()
            }
        } else {
            // Without a round change, the base class handles auto-advance.
            super.showOnAutoNext(challenge, answer)
        }
    }
}
