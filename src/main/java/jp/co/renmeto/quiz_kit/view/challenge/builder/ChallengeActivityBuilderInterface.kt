/*
 * Declares the per-app hooks a ChallengeActivity is assembled from. These are flags about quiz
 * features and answering, resource ids, and build methods that each take the activity and return
 * one screen component. Most build methods return nullable types, so an implementation can leave a
 * component out. buildQuestionResultViewHolder takes a possibly null effect view holder as input,
 * so a caller must already hold one, or null, before asking for the result view holder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import a7.ChallengeInstructionPresenter
import g7.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultPromoter
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewHolder
import l7.ChallengeBuilderBase

// ChallengeActivity を構成する上でアプリ毎に異なるオブジェクトの組み込み方法を記述したプロトコル
interface ChallengeActivityBuilderInterface :
    ChallengeBuilderBase {
    // 本文
    fun getChallengeDescriptionResID(): Int

    val isDaimon: Boolean

    val needsPendingQuestion: Boolean

    // 丸を選択できるか
    fun canAnswerToMaru(): Boolean

    // ブックマーク・クイズ有無
    val isBookmarksQuizEnabled: Boolean

    // 特別クイズ表示有無
    val isSpecialQuizEnabled: Boolean
    val challengeHelpImageResID: Int

    fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem?
    fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder?
    fun getQuestionResultContentGenerator(): QuestionResultContentGenerator?
    fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder?
    fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer?
    fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem?
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultViewHolder?
    fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder?
    ): QuestionResultViewHolder?

    fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: MutableList<*>?
    ): QuestionTimerInterface?

    fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer
    fun beforeBuild(challengeActivity: ChallengeActivity)
    fun afterBuild(challengeActivity: ChallengeActivity)
    fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter?
    fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter?
    fun hasBanner(): Boolean
    /**
     * This takes the activity, so the answer can differ per challenge screen. The card-drill
     * builder passes its result straight into its result content generator.
     */
    fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean
    /**
     * The return type is nullable, so callers must handle a category that has no survival
     * parameter.
     */
    fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam?
}
