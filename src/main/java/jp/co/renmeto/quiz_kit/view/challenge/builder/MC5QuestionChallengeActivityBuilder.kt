/*
 * Adapts the multiple-choice builder to five options by supplying a five-option row renderer for
 * question cells and a content holder bound to the five-option layout. All other parts are
 * inherited unchanged.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import multiplechoice.MC5QuestionCellViewRenderer
import multiplechoice.MCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

/**
 * MC5 type question challenge activity builder
 */
class MC5QuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * The renderer gets an inflater from the activity and the row layout that it inflates for each
     * cell.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer =
        MC5QuestionCellViewRenderer(LayoutInflater.from(challengeActivity), R.layout.qk_mc5_question_row)

    /**
     * The option count 5 is passed along with the five-option content layout.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        MCQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_mc5_question_content, 5)

}
