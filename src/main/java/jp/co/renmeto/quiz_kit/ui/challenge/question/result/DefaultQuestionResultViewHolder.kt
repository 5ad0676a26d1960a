package jp.co.renmeto.quiz_kit.ui.challenge.question.result

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.DefaultContentGenerator
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder

/**
 * The result after each answer of a mode that moves on by itself: the answer effect, then the next
 * question after half a second.
 */
class DefaultQuestionResultViewHolder(
    challengeActivity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionResultEffectViewHolder
) : DrillQuestionResultViewHolder(
    challengeActivity,
    R.layout.qk_challenge_drill_question_result,
    DefaultContentGenerator.getInstance(),
    questionResultEffectViewHolder,
    500,
    0
)
