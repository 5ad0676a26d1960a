/*
 * Keeps every part of the simple HTML multiple-choice builder except the content holder, which is
 * bound to the balance-sheet layout.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import multiplechoice.MCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

/**
 * MC balance sheet type question challenge activity builder
 */
class MCBalanceSheetQuestionChallengeActivityBuilder : HTMLMCSimpleQuestionChallengeActivityBuilder() {

    /**
     * The option count of six is passed along with the balance-sheet layout.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        MCQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_mc_balance_sheet_question_content, 6)

}
