/*
 * Configures a button-style challenge screen on top of DefaultChallengeActivityBuilder. It
 * supplies the button description string, a TextQuestionViewHolder inflated from the button
 * question layout with its description view id, and a fixed survival parameter.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.TextQuestionViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

open class ButtonQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override val challengeDescriptionResID: Int
        get() = R.string.qk_challenge_description_button

    /**
     * Every category gets SurvivalChallengeParam.NORMAL_PARAM, because the quizCategory argument
     * is not read.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return SurvivalChallengeParam.NORMAL_PARAM
    }
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return TextQuestionViewHolder(
            challengeActivity,
            R.layout.qk_challenge_button_question_content,
            R.id.qk_challenge_question_description
        )
    }
}
