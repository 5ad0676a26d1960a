/*
 * Assembles the KanjiYomiManual challenge on top of the default builder, supplying its own cell
 * renderer, content holder, result content generator, result effect holder, result holder and
 * music player. The effect holder and the result holder both read the inherited
 * questionResultContentGenerator property, so it must already hold a generator when they are
 * built. The isQuestionEffectViewShowOnlyMaru flag, false here, is passed to both the effect
 * holder and the music player, so one change affects both. The description string and the survival
 * parameters are fixed.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual.KanjiYomiManualQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual.KanjiYomiManualQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual.KanjiYomiManualQuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual.KanjiYomiManualQuestionResultEffectViewHolder

class KanjiYomiManualQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * This value is read by buildQuestionResultEffectViewHolder and by buildChallengeMusicPlayer,
     * so overriding it changes both the effect display and the sound setup.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = false

    /**
     * The renderer gets an inflater taken from the activity's context.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity) =
        KanjiYomiManualQuestionCellViewRenderer(LayoutInflater.from(challengeActivity))

    /**
     * The layout and the ID of its description view are passed together, so the ID has to exist in
     * that layout.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        KanjiYomiManualQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_kanji_yomi_manual_question_content,
            R.id.qk_challenge_question_description
        )

    /**
     * The generator gets the activity's challenge and the result of bookmarksEnabled, so any
     * override of bookmarksEnabled also changes the generator.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        KanjiYomiManualQuestionResultContentGenerator(
            challengeActivity.challenge,
            bookmarksEnabled(challengeActivity)
        )

    /**
     * effectKey() is taken from the inherited generator rather than from a new one, and the final
     * true is passed through unchanged.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
        KanjiYomiManualQuestionResultEffectViewHolder(
            challengeActivity,
            isQuestionEffectViewShowOnlyMaru,
            questionResultContentGenerator.effectKey(),
            true
        )

    /**
     * This holder gets the same inherited generator the effect holder used, so both work from one
     * generator.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder = KanjiYomiManualQuestionResultViewHolder(
        challengeActivity,
        questionResultContentGenerator,
        questionResultEffectViewHolder
    )

    /**
     * apply turns on the level-2 question sound right after construction, and the first argument
     * true is passed through unchanged.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity) =
        ChallengeMusicPlayer(true, isQuestionEffectViewShowOnlyMaru).apply {
            playQuestionLevel2Sound = true
        }

    /**
     * This value is computed on each read, whereas the non-manual builder stores the same resource
     * once.
     */
    override val challengeDescriptionResID: Int
        get() = R.string.qk_challenge_description_shuriken

    /**
     * quizCategory is not consulted, and every category gets the normal parameters.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam =
        SurvivalChallengeParam.NORMAL_PARAM
}
