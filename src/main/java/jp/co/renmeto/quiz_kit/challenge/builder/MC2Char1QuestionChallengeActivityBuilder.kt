/*
 * Builds the content holder for the two-option multiple-choice challenge whose options are single
 * characters, and reuses every other part from the two-option builder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.mc.MCChoiceQuestionHolder

/**
 * MC2 type question challenge activity builder (Option is single-character)
 */
class MC2Char1QuestionChallengeActivityBuilder : MC2QuestionChallengeActivityBuilder() {

    /**
     * The holder type and option count of 2 match the parent, and only the layout resource
     * differs.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        MCChoiceQuestionHolder(challengeActivity, R.layout.qk_challenge_mc2_char1_question_content, 2)

}
