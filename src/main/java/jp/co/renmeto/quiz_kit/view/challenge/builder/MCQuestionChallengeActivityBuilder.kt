/*
 * Base builder for multiple-choice challenges: on top of the default builder it sets the content
 * holder, result content generator and instruction presenter, and it picks survival parameters
 * from the category's question type. Subclasses such as the MC5 builder override only the content
 * or cell parts and keep the rest.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import instruction.ChallengeInstructionPresenter
import multiplechoice.MCQuestionContentViewHolder
import resultcontent.MCQuestionResultContentGenerator
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.MCQuestionInstructionPresenter

/**
 * MC type question challenge activity builder
 */
open class MCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * The default holder is built from the activity alone, while subclasses pass a layout and an
     * option count instead.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        MCQuestionContentViewHolder(challengeActivity)

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        MCQuestionResultContentGenerator()

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter =
        MCQuestionInstructionPresenter()

    /**
     * This is false for every subclass that does not override it.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = false

    /**
     * Categories whose question type is a description get MC_DESCRIPTION_PARAM, and any other
     * question type gets MC_WORD_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return if (quizCategory.questionType.isDescription) {
            SurvivalChallengeParam.MC_DESCRIPTION_PARAM
        } else {
            SurvivalChallengeParam.MC_WORD_PARAM
        }
    }

}
