/*
 * Configures the multiple-choice challenge screen for MathJax questions by overriding the factory
 * hooks of MCQuestionChallengeActivityBuilder, each returning one component for the given
 * ChallengeActivity. The result view holder takes the inherited questionResultContentGenerator
 * property rather than calling buildQuestionResultContentGenerator itself.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import mathjax.MathJaxKeyPadQuestionResultViewHolder
import mathjax.MathJaxQuestionContentViewHolder
import mathjax.MathJaxResultContentGeneratorFactory
import resultcontent.QuestionResultContentGenerator
import settings.AppSettings
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder

class MathJaxMCQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
  /**
   * The banner is on only when the footer banner spot's ad network name equals "AdGeneration"
   * exactly; any other name, including a different letter case, turns it off.
   */
  override fun hasBanner() =
      AppSettings.instance.footerBannerAdSpot.adNetwork.name == "AdGeneration"

  /**
   * Unlike the no-argument PassQuestionBarButtonItem used by the Ninja builder, this one is given
   * the qk_answer string resource.
   */
  override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem =
      PassQuestionBarButtonItem(R.string.qk_answer)

  override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
      MathJaxQuestionContentViewHolder(challengeActivity)

  /**
   * Returns the factory's shared instance, so every challenge built here gets the same generator
   * object.
   */
  override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
      MathJaxResultContentGeneratorFactory.instance

  override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder =
      MathJaxKeyPadQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
}
