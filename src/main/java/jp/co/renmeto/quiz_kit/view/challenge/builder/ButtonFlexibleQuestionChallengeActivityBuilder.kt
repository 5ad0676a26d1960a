/*
 * A button challenge builder variant that swaps in a FlexibleButtonQuestionContentViewHolder,
 * created from the activity and the description view id alone, with no layout resource. It also
 * uses the shared BUTTON result content generator and lets the question effect view show for
 * results other than maru.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import g7.QuestionResultContentGenerator
import g7.QuestionResultContentGenerators
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.button.FlexibleButtonQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

open class ButtonFlexibleQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return FlexibleButtonQuestionContentViewHolder(
            challengeActivity,
            R.id.qk_challenge_question_description
        )
    }
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return false
    }
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator {
        return QuestionResultContentGenerators.BUTTON
    }
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        // The music player is built directly here with fixed constructor flags instead of being
        // taken from the superclass.
        return ChallengeMusicPlayer(true, false)
    }
}
