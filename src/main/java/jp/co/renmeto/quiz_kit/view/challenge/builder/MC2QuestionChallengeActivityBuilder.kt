package jp.co.renmeto.quiz_kit.view.challenge.builder

import multiplechoice.MCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

/**
 * MC2 type question challenge activity builder
 */
open class MC2QuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * Two choices; the count must match the number of option views in the layout.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        MCQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_mc2_question_content, 2)

}
