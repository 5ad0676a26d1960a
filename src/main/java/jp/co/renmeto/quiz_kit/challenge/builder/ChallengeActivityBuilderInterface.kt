package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.activity.ActivityLifecycleListener
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.a0.ActivityHook
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * A builder interface for [ChallengeActivity].
 * This class provides the customization points for Challenge's build.
 */
interface ChallengeActivityBuilderInterface : ActivityLifecycleListener {
    /**
     * @return whether the Challenge has a banner ad to load or not.
     */
    fun hasBanner(): Boolean

    /**
     * Defaults to false in DefaultChallengeActivityBuilder.
     */
    fun isDaimon(): Boolean

    /**
     * @return the String resource id of challenge app's description.
     */
    val challengeDescriptionResID: Int

    /**
     * @return the resource id of image which shows in challenge help page.
     */
    val challengeHelpImageResID: Int

    /**
     * @return whether user can answer by drawing Maru on the screen.(a.k.a Tegaki) or not.
     */
    fun canAnswerToMaru(): Boolean

    /**
     * For GamePlay Activity UI Construction, including [ChallengeActivity].
     * ボタン回答のQuizAppでは <strong>false</strong>　を返し、それ以外のQuizAppは基本的に<strong>true</strong>を返す。
     * @return if the [ChallengeActivity] will only shows maru or batsu result effect, returns <strong>true</strong><br>
     * Otherwise, returns <strong>false</strong>, to show both correct answer and user answer when get the question wrong.
     */
    fun isQuestionEffectViewShowOnlyMaru(): Boolean

    /**
     * creates a left menu item for the challenge screen.
     * @return the menu item, default is null(no such item is shown).
     */
    fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem?

    /**
     * creates the menu item of the question bar.
     * @return [QuestionMenuItemDelegate]
     */
    fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionMenuItemDelegate

    /**
     * Builders decide from the challenge which timer to return; the delegates are handed to that
     * timer.
     */
    fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface

    /**
     * Creates a [QuestionCellViewRenderer] for challenge app, which is responsible to display each option of a question.
     * @return [QuestionCellViewRenderer]
     */
    fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer

    /**
     * Creates a [QuestionContentViewHolder] for challenge app.
     * @return [QuestionContentViewHolder]
     */
    fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

    /**
     * Read by the result view holders, the effect view holder and the question bar item, so it
     * must be set before those are built.
     */
    val questionResultContentGenerator: ContentGenerator

    /**
     * @return [QuestionResultEffectViewHolder]
     */
    fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder

    /**
     * @return [QuestionResultViewHolder]
     */
    fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder

    /**
     * @return [ChallengeSoundPlayer]
     */
    fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer

    /**
     * @return [ActivityHook]
     */
    fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ActivityHook

    /**
     * result view holder
     */
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ResultPageBuilder

    /**
     * Called before the build methods; the default implementation stores the content generator
     * here, so overrides that skip it leave the default generator in place.
     */
    fun beforeBuild(challengeActivity: ChallengeActivity)

    /**
     * Called after the build methods; the default implementation does nothing.
     */
    fun afterBuild(challengeActivity: ChallengeActivity)

    /**
     * Passed into the result content generators, which decides whether bookmark controls appear in
     * result content.
     */
    fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean

    /**
     * The default implementation returns SurvivalChallengeParam.NORMAL_PARAM for every category.
     */
    fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam
}
