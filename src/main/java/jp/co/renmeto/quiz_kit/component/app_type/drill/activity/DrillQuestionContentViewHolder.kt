package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import android.view.View
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionView
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Question area of the drill challenges: the given description view fills the content layout; the
 * layout's OK / NG buttons, if any, answer the card (challenge.getAnswerForCurrentQuestionFromIsOK).
 */
class DrillQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutResID: Int,
    description: QuestionView,
    shareButtonResID: Int
) : QuestionContentViewHolder(challengeActivity, layoutResID, description, shareButtonResID) {
    init {
        container.addView(description, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        for ((id, isOK) in listOf(R.id.qk_challenge_card_drill_ok_button to true, R.id.qk_challenge_card_drill_ng_button to false)) {
            container.findViewById<View>(id)?.setOnClickListener {
                val challenge = challengeActivity.challenge
                val kind = challenge.getAnswerForCurrentQuestionFromIsOK(isOK, description.isShowAnswer)
                challengeActivity.submitChoice(UserChoice(challenge.currentQuestion, kind, ""))
            }
        }
    }
}
