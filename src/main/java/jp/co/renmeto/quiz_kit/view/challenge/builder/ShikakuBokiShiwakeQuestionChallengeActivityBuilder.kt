/*
 * Configures the Shiwake variant of Shikaku challenges by extending
 * HTMLMCQuestionChallengeActivityBuilder directly, not ShikakuQuestionChallengeActivityBuilder, so
 * it sets the question-index flag itself and adds its own description string.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuShiwakeResultContentGenerator

class ShikakuBokiShiwakeQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {
  override val isDescriptionViewRenderQuestionIndex = true
  override val challengeDescriptionResID: Int = R.string.qk_challenge_description_shikaku_boki_shiwake

  /**
   * Uses the Shikaku-specific content view holder instead of an HTML multiple-choice one.
   */
  public override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder = ShikakuQuestionContentViewHolder(challengeActivity)

  /**
   * Each call makes a new ShikakuShiwakeResultContentGenerator.
   */
  override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator = ShikakuShiwakeResultContentGenerator()
}
