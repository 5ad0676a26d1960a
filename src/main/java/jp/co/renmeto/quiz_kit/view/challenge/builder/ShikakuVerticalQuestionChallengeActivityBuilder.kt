/*
 * Builds Shikaku challenges whose HTML multiple-choice question content is inflated from an
 * explicit layout resource, with everything else inherited from
 * ShikakuQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder

open class ShikakuVerticalQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {
  /**
   * Uses the plain qk_challenge_html_mc_question_content layout instead of the MathJax one; the
   * flag passed is true from ShikakuQuestionChallengeActivityBuilder unless a subclass overrides
   * it.
   */
  public override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
          HTMLMCQuestionContentViewHolder.createWithLayout(challengeActivity
              , R.layout.qk_challenge_html_mc_question_content, isDescriptionViewRenderQuestionIndex)
}
