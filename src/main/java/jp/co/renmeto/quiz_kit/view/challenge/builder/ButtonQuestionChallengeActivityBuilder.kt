package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.button.ButtonQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

open class ButtonQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override fun getChallengeDescriptionResID(): Int {
        return R.string.qk_challenge_description_button
    }
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        // Every category uses the same survival parameter, whatever category is passed in.
        return SurvivalChallengeParam.NORMAL_PARAM
    }
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Subclasses that override this must supply a layout that contains
        // qk_challenge_question_description.
        return ButtonQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_button_question_content,
            R.id.qk_challenge_question_description
        )
    }
}
