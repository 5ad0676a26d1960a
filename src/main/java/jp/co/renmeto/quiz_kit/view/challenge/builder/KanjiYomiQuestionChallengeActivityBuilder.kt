/*
 * Assembles the KanjiYomi challenge on the default builder by supplying its own cell renderer and
 * content holder, along with a fixed description string and fixed survival parameters. Result
 * handling stays with the default builder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import cellrenderer.KanjiYomiQuestionCellViewRenderer
import contentholder.KanjiYomiQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder

class KanjiYomiQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer =
        KanjiYomiQuestionCellViewRenderer(LayoutInflater.from(challengeActivity))

    /**
     * The holder receives the content layout together with the ID of the description view inside
     * it.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        KanjiYomiQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_kanji_yomi_question_content,
            R.id.qk_challenge_question_description
            )

    /**
     * This value is stored once when the builder is constructed rather than computed on each read.
     */
    override val challengeDescriptionResID: Int = R.string.qk_challenge_description_shuriken

    /**
     * quizCategory is ignored, and every category gets the normal parameters.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam =
        SurvivalChallengeParam.NORMAL_PARAM
}
