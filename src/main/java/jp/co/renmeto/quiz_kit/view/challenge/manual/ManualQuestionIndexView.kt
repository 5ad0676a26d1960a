/*
 * Shows one marker per answer slot of a manually answered question in a horizontal row. Setting
 * answerCount rebuilds the row. indexViewUpdateIndex highlights the slot for the current status
 * index and resets every marker when index 0 comes up. indexViewOnShowQuestionResult stamps that
 * same slot with a correct or incorrect image. Both callbacks look up the child at
 * challenge.status.index, so that index must stay below answerCount to have any effect.
 */
package jp.co.renmeto.quiz_kit.view.challenge.manual

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import i6.Navigator

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface

/** 問題Indexの状態表示（手動回答用）*/
class ManualQuestionIndexView : LinearLayout, QuestionIndexViewInterface {

    var answerCount: Int = 0
    set(value) {
        // A positive count equal to the current one leaves the row as is. Setting 0 always clears
        // every child.
        if (value > 0 && field == value) return

        removeAllViews()
        field = value

        // Indexを作成
        val width = Navigator.displaySize((context as Activity).windowManager).x / (value + 1)
        val height = (context.resources.getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height) * 0.6).toInt()
        for (i in 0 until value) {
            addView(ImageView(context).apply { setBackgroundResource(R.drawable.qk_challenge_user_io_number_background) }, width, height)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /** Viewをリセットし、初期状態にセットする  */
    private fun resetIndexViews() {
        // Stops at the first child that is not an ImageView. Slots 0 to 4 get choice images 1 to 5
        // and every later slot gets -1.
        for (i in 0 until childCount) {
            val childView = getChildAt(i) as? ImageView ?: return
            childView.setBackgroundResource(R.drawable.qk_challenge_user_io_number_background)
            childView.setImageResource(
                    when (i) {
                        0 -> R.drawable.qk_challenge_mc_question_user_input_choice1
                        1 -> R.drawable.qk_challenge_mc_question_user_input_choice2
                        2 -> R.drawable.qk_challenge_mc_question_user_input_choice3
                        3 -> R.drawable.qk_challenge_mc_question_user_input_choice4
                        4 -> R.drawable.qk_challenge_mc_question_user_input_choice5
                        else -> -1
                    }
            )
        }
    }

    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userChoice: UserChoice) {
        // Does nothing when no child exists at the current index. Only MARU counts as correct;
        // every other answer kind shows the NG image.
        val imageView = getChildAt(challengeService.challenge.status.index) as? ImageView ?: return
        imageView.setImageResource(
                when (userChoice.answerKind) {
                    AnswerKind.MARU -> R.drawable.qk_challenge_result_question_answer_ok
                    else -> R.drawable.qk_challenge_result_question_answer_ng
                }
        )
    }

    override fun indexViewUpdateIndex(challenge: Challenge) {
        // 最初の問題ではViewをリセットする
        if (challenge.status.index == 0) {
            resetIndexViews()
        }
        val imageView = getChildAt(challenge.status.index) as? ImageView
        // 現在の問題のIndexを強調表示する
        imageView?.setBackgroundResource(R.drawable.qk_challenge_user_io_number_active_background)
    }
}
