/*
 * Defines the base multiple-choice setup: a choice question holder, a result content generator
 * built from the activity's challenge, an instruction dialog, and survival parameters chosen by
 * question type. The class is open, so subclasses such as
 * KoreanWordQuestionChallengeActivityBuilder keep these hooks and replace only some of them.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.a0.ActivityHook
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.challenge.result.MaruBatsuResultContent
import jp.co.renmeto.quiz_kit.challenge.html.InstructionDialog
import jp.co.renmeto.quiz_kit.challenge.mc.MCChoiceQuestionHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

open class MCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder(), ChallengeActivityBuilderInterface {
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean = false

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MCChoiceQuestionHolder(challengeActivity)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ContentGenerator {
        return MaruBatsuResultContent(challengeActivity.challenge)
    }

    override fun buildChallengeInstructionPresenter(
        challengeActivity: ChallengeActivity): ActivityHook  {
        return InstructionDialog()
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        // For example, a category whose question type reports isDescription as true gets
        // MC_DESCRIPTION_PARAM, and any other category gets MC_WORD_PARAM.
        return if (quizCategory.questionType.isDescription)
            SurvivalChallengeParam.MC_DESCRIPTION_PARAM else SurvivalChallengeParam.MC_WORD_PARAM
    }
}
