package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionView

/**
 * Question area of the drill challenges: the given description view fills the content layout.
 */
class DrillQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutResID: Int,
    description: QuestionView,
    shareButtonResID: Int
) : QuestionContentViewHolder(challengeActivity, layoutResID, description, shareButtonResID) {
    init {
        container.addView(description, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
