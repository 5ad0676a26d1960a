/*
 * Supplies a multiple-choice content holder bound to the three-option layout, while the other
 * challenge parts come from the general multiple-choice builder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.mc.MCChoiceQuestionHolder

/**
 * MC3 type question challenge activity builder
 */
open class MC3QuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * The class is open so a subclass can replace the layout, and the option count 3 is passed
     * along with the layout resource.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        MCChoiceQuestionHolder(challengeActivity, R.layout.qk_challenge_mc3_question_content, 3)

}
