/*
 * Shows the result of each drill answer: an effect view on top and, when the content generator
 * shows explanations, an answer view below it. onQuestionChanged hides everything for the new
 * question, and onUserChoice reveals the result. resetQuestion hides the result again and signals
 * the next question. A timer calls resetQuestion when delayMs is 100 or more, which is
 * auto-advance mode and also blocks touches on the result screen. With a shorter delay,
 * resetQuestion waits for a tap on the effect view.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerResultView
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * ドリル形式の問題結果表示ViewHolder.
 *
 * 回答後に結果エフェクトと答えを表示する。
 * 自動送りの場合は一定時間後に、それ以外はタップで結果表示を閉じる。
 */
open class DrillQuestionResultViewHolder : QuestionResultViewHolder {

    private val effectViewHolder : QuestionResultEffectViewHolder
    protected val contentGenerator: ContentGenerator

    /**
     * Handler() binds to the Looper of the thread that builds this holder, so auto-advance
     * callbacks run on that thread.
     */
    private val handler = Handler()
    /**
     * Null when the content generator shows no explanation; every use below is null-safe.
     */
    private var answerViewHolder: ChallengeView? = null

    private val delayMs: Int
    /**
     * Added on top of delayMs only when the answer is MARU.
     */
    private val correctExtraDelayMs: Int

    constructor(challengeActivity: ChallengeActivity,
                layoutId: Int,
                contentGenerator: ContentGenerator,
                questionResultEffectViewHolder: QuestionResultEffectViewHolder,
                delayMs: Int,
                correctExtraDelayMs: Int
    ) : super(challengeActivity, layoutId) {
        this.contentGenerator = contentGenerator
        this.effectViewHolder = questionResultEffectViewHolder

        // delayMs must be assigned before isAutoAdvance is read further down, because that getter
        // reads it.
        this.delayMs = delayMs
        this.correctExtraDelayMs = correctExtraDelayMs

        val root = container
        if (root != null) {
            val viewHolder = root.findViewById<LinearLayout>(R.id.qk_challenge_question_result_main)
            val rootParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
            // Inserted at index 0 with zero height and weight 1, the effect view fills the space
            // left above any answer view in the same LinearLayout.
            viewHolder.addView(effectViewHolder.container, 0, rootParams)

            if (contentGenerator.isExplanationShown()) {
                answerViewHolder = createAnswerViewHolder(challengeActivity, viewHolder)
            }

            effectViewHolder.applyShowAnswer(!isAutoAdvance)

            if (isAutoAdvance) {
                // 自動送り中は結果画面へのタッチを無効にする
                root.setOnTouchListener { _, _ -> true }
                // The always-true touch listener consumes every touch, so nothing behind the
                // result screen reacts while the timer runs.
                root.setBackgroundColor(ContextCompat.getColor(challengeActivity, R.color.qk_challenge_question_result_auto_blackout_background))
            }
        }
    }

    // 遅延が100ms以上なら、タップを待たずに自動で結果表示を閉じる
    private val isAutoAdvance: Boolean  get() {
        // With 800 ms, results close on their own. With 0 ms, the next-button listener is bound
        // instead.
        return delayMs >= 100
    }

    protected open fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeView {
        // inflate with a non-null parent attaches the layout to that parent and returns the
        // parent, so the ids below are looked up within the result section.
        val createdView = LayoutInflater.from(context).inflate(R.layout.qk_challenge_answer, parent) as ViewGroup
        val answerViewHolder = AnswerResultView(createdView, R.id.qk_challenge_answer, R.id.qk_challenge_answer_text, R.id.qk_challenge_answer_image, contentGenerator)
        answerViewHolder.setTextWeight(0.5f)
        return answerViewHolder
    }

    /**
     * Uses the drill result layout and no extra delay for correct answers. The delay is 0 when
     * explanations are shown, so the user taps to continue, and 800 ms otherwise.
     */
    constructor(challengeActivity: ChallengeActivity,
                questionResultContentGenerator: ContentGenerator,
                questionResultEffectViewHolder : QuestionResultEffectViewHolder
    ): this(
        challengeActivity,
        R.layout.qk_challenge_drill_question_result,
        questionResultContentGenerator,
        questionResultEffectViewHolder,
        if(questionResultContentGenerator.isExplanationShown()) 0 else 800,
        0
    )



    /**
     * At the end of the challenge, the holder resets for no question and becomes visible with both
     * result parts hidden. It then reports show and complete, in that order.
     */
    override fun onChallengeResult(challenge: Challenge) {
        onQuestionChanged(challenge, null)
        notifyShow()

        container?.visibility = View.VISIBLE
        hideResult()

        notifyComplete()
    }

    protected fun hideResult() {
        effectViewHolder.container.visibility = View.INVISIBLE
        answerViewHolder?.view?.visibility = View.INVISIBLE
    }

    /**
     * Removes the tap listener first, so further taps do nothing until the next answer binds it
     * again. It then resets the answer view, hides the result and notifies the next question.
     */
    open fun resetQuestion() {
        bindNextButton(false)
        answerViewHolder?.reset()
        hideResult()
        notifyNext()
    }

    private fun showResult(challenge: Challenge, userChoice: UserChoice) {
        effectViewHolder.onUserChoice(challenge, userChoice)
        effectViewHolder.container.visibility = View.VISIBLE
        answerViewHolder?.view?.visibility = View.VISIBLE
    }

    override fun onQuestionChanged(challenge: Challenge, question: Question?) {
        hideResult()
        // The whole holder stays hidden while a question is on screen and is shown again only in
        // onUserChoice or onChallengeResult.
        container?.visibility = View.INVISIBLE
        effectViewHolder.onBind(activity, challenge, question)
    }

    override fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        showResult(challenge, userChoice)
        answerViewHolder?.onUserChoice(challenge, userChoice)
        container?.visibility = View.VISIBLE

        if (isAutoAdvance) {
            val answerKind = userChoice.answerKind
            // answerKind must be non-null in auto-advance mode; a null value throws here.
            scheduleAutoAdvance(challenge, answerKind!!)
        } else {
            bindNextButton(true)
        }
    }

    private fun bindNextButton(visible: Boolean) {
        // Does nothing in auto-advance mode, where the timer calls resetQuestion instead.
        if (!isAutoAdvance && effectViewHolder.createView() != null) {
            val onClickListener = if (visible)
                View.OnClickListener { resetQuestion() }
            else
                null
            effectViewHolder.createView()?.setOnClickListener(onClickListener)
        }
    }

    open fun scheduleAutoAdvance(challenge: Challenge, answer: AnswerKind) {
        // For example, delayMs 800 with correctExtraDelayMs 300 gives 1100 ms for a MARU answer
        // and 800 ms for any other kind; the short constructor always passes an extra of 0.
        val delay = delayMs + if (answer === AnswerKind.MARU) correctExtraDelayMs else 0
        handler.postDelayed({ resetQuestion() }, delay.toLong())
    }
}
