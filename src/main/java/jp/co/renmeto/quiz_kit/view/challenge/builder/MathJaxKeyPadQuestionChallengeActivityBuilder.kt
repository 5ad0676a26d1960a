/*
 * Configures the MathJaxKeyPad challenge on the default builder: no banner, a pass button labelled
 * with the answer string, no question cell rendering, and keypad-specific content and result
 * holders. Bookmarks are allowed only when the feature is enabled and the challenge has an answer
 * explanation. The result generator is one shared instance, and the result holder reads it back
 * through the inherited questionResultContentGenerator property. Survival mode uses the KANJI_KAKI
 * parameters whatever the category.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import keypadresult.MathJaxKeyPadQuestionResultContentGenerator
import keypadresult.MathJaxKeyPadQuestionResultViewHolder
import keypadcontent.MathJaxKeyPadQuestionContentViewHolder
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder

class MathJaxKeyPadQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * This returns false unconditionally, so no banner is shown for this challenge.
     */
    override fun hasBanner() = false

    /**
     * The pass button gets the answer label string resource.
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem =
        PassQuestionBarButtonItem(R.string.qk_answer)

    /**
     * Bookmarks need both conditions: if the feature is off for this activity or the challenge has
     * no answer explanation, they are disabled.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean =
        BookmarksFeature.enabled(challengeActivity) && challengeActivity.challenge.hasAnswerExplanation


    /**
     * NullQuestionCellViewRenderer is used as a single object, so every activity gets the same
     * renderer.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer = NullQuestionCellViewRenderer

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        MathJaxKeyPadQuestionContentViewHolder(challengeActivity)

    /**
     * This returns the shared instance rather than creating one, so every activity built here uses
     * the same generator.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        MathJaxKeyPadQuestionResultContentGenerator.instance

    /**
     * The holder takes the generator from the inherited property rather than building a new one.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder = MathJaxKeyPadQuestionResultViewHolder(
            challengeActivity,
            questionResultContentGenerator,
            questionResultEffectViewHolder
        )

    /**
     * quizCategory is ignored, and the KANJI_KAKI parameters apply to every category.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam =
    SurvivalChallengeParam.KANJI_KAKI_PARAM
}
