/*
 * Drives a two-tap toolbar button for a question: the first tap reveals the answer and relabels
 * the button as next, and the second tap passes the question on as a timeout choice. Setting a new
 * question resets it to the first step.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class AnswerAndPassQuestionBarButtonItem : QuestionBarButtonItem() {

    var isShowAnswer: Boolean = false

    override fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.onMenuItemCreated(challengeActivity, menuItem)
        this.setTitle(R.string.qk_answer)
        // A tap does nothing while no question is set; with a question, isShowAnswer decides which
        // of the two steps runs.
        this.onClickListener = OnClickListener { _ ->
            question?.let {
                if (isShowAnswer) {
                    GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
                    challengeActivity.showQuestionResult(UserChoice.createTimeoverChoice(it))
                } else {
                    isShowAnswer = true
                    setTitle(R.string.qk_next)
                    challengeActivity.showAnswer()
                }
            }
            false
        }
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        isShowAnswer = false
        setTitle(R.string.qk_answer)
    }
}
