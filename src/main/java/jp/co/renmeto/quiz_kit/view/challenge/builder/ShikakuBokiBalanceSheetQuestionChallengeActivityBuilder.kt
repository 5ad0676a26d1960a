/*
 * Builds Shikaku challenges whose question content uses the default HTML multiple-choice view
 * holder, keeping everything else from ShikakuQuestionChallengeActivityBuilder, including its
 * basic result generator and question-index flag.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder

open class ShikakuBokiBalanceSheetQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {
  /**
   * Widened to public here.
   */
  public override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
      HTMLMCQuestionContentViewHolder.create(challengeActivity)
}
