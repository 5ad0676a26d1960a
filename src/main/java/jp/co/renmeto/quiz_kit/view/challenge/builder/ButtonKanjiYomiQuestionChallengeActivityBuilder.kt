/*
 * A button challenge builder for kanji reading questions. It inflates the kanji-reading button
 * layout for the question content and renders question cells with
 * KanjiYomiQuestionCellViewRenderer.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import b7.KanjiYomiQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.button.ButtonQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class ButtonKanjiYomiQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ButtonQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_kanji_yomi_button_question_content,
            R.id.qk_challenge_question_description
        )
    }
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        // The inflater comes from the activity, so any cells the renderer inflates use the
        // activity's context and theme.
        val inflater = LayoutInflater.from(challengeActivity)
        return KanjiYomiQuestionCellViewRenderer(inflater)
    }
}
