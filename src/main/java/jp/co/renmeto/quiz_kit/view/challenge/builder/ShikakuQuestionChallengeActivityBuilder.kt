/*
 * Serves as the open base for the Shikaku builders: it sets the basic Shikaku result generator and
 * turns on question-index rendering in the description view, leaving the content view to its
 * variants.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuBasicResultContentGenerator

open class ShikakuQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {
  override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator = ShikakuBasicResultContentGenerator()

  override val isDescriptionViewRenderQuestionIndex = true
}
