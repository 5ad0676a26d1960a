/*
 * Sets up Shuriken challenges: only the question content view and the description string differ
 * from DefaultChallengeActivityBuilder, and the class stays open so other builders reuse it
 * unchanged.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import kanji.KanjiYomiQuestionContentViewHolder

open class ShurikenQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
  override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
    // The holder gets the Shuriken content layout and the ID of the description view inside that
    // layout.
    return KanjiYomiQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_shuriken_question_content, R.id.qk_challenge_question_description)
  }

  override val challengeDescriptionResID: Int = R.string.qk_challenge_description_shuriken
}
