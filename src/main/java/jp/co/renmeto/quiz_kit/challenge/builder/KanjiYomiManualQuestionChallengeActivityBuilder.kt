/*
 * Configures a challenge screen with a text question, an icon result effect, a result view from
 * AnswerResultViewFactory and its own renderer for question cells. Every quiz category gets the
 * same fixed survival parameter set. The effect holder and the result view both use the inherited
 * questionResultContentGenerator, so that generator must exist before these builders run.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual.KanjiYomiManualResultRenderer
import jp.co.renmeto.quiz_kit.challenge.button.TextQuestionViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

class KanjiYomiManualQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * Replaces the challenge description text with the shuriken description string resource.
     */
    override val challengeDescriptionResID: Int
        get() = R.string.qk_challenge_description_shuriken

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean = false

    override fun buildQuestionContentViewHolder(
        challengeActivity: ChallengeActivity
    ): QuestionContentViewHolder {
        // Pairs this type's own question layout with the id of the description view inside that
        // layout.
        return TextQuestionViewHolder(challengeActivity, R.layout.qk_challenge_kanji_yomi_manual_question_content,
            R.id.qk_challenge_question_description)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // Unlike the HTML builder, this uses the constructor without a layout id. Its last flag is
        // fixed to true instead of asking the generator whether user input is shown.
        return IconQuestionResultEffectViewHolder(challengeActivity,
            isQuestionEffectViewShowOnlyMaru(),questionResultContentGenerator.isExplanationShown(), true)
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return AnswerResultViewFactory(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        // The inflater comes from the activity, so the rendered cells use the activity's theme.
        return KanjiYomiManualResultRenderer(LayoutInflater.from(challengeActivity))
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        // The category is ignored, so every quiz category gets KANJI_YOMI_MANUAL_PARAM.
        return SurvivalChallengeParam.KANJI_YOMI_MANUAL_PARAM
    }
}
