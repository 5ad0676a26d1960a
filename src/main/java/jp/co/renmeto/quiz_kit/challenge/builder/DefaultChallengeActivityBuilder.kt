/*
 * Default builder for the challenge screen, where many members return fixed defaults. The time
 * limit and the result content generator drive the rest. beforeBuild should run first: it replaces
 * the generator with buildQuestionResultContentGenerator's result, and the question bar item,
 * result effect view and result view all read that generator. A challengeTime above 0 gives both a
 * real timer and a timer menu item; otherwise the app type decides the bar item and the timer does
 * nothing. Lifecycle callbacks are empty.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.NullMenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.NullQuestionTimer
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.TimerMenuItem
import jp.co.renmeto.quiz_kit.challenge.a0.ActivityHook
import jp.co.renmeto.quiz_kit.challenge.a0.NoOpActivityHook
import jp.co.renmeto.quiz_kit.challenge.mc.MCQuestionCellRenderer
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder
import jp.co.renmeto.quiz_kit.challenge.result.BaseResultContent
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.challenge.result.DefaultContentGenerator
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.feature.FeatureFlags
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * [ChallengeActivity] の Builder のデフォルト実装.
 */
abstract class DefaultChallengeActivityBuilder : ChallengeActivityBuilderInterface {

    /**
     * Starts as the shared DefaultContentGenerator and is replaced by beforeBuild. Being a public
     * var, outside code can also swap it, and the property below reads it on each access.
     */
    var varQuestionResultContentGenerator: ContentGenerator =
        DefaultContentGenerator.getInstance()

    override val questionResultContentGenerator: ContentGenerator
        get() = varQuestionResultContentGenerator

    override fun hasBanner(): Boolean {
        return true
    }

    override fun isDaimon(): Boolean {
        return false
    }

    override val challengeDescriptionResID: Int
        get() = -1

    override val challengeHelpImageResID: Int
        get() = -1

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        // Builders called before this see the initial DefaultContentGenerator instead of the
        // subclass's generator.
        varQuestionResultContentGenerator = buildQuestionResultContentGenerator(challengeActivity)
    }

    override fun afterBuild(challengeActivity: ChallengeActivity) {

    }

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return FeatureFlags.isBookmarksEnabled(challengeActivity)
    }

    /**
     * Subclasses override this to pick result content; the default wraps the activity's challenge
     * and the current bookmark setting.
     */
    protected open fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ContentGenerator {
        return BaseResultContent(challengeActivity.challenge,
            bookmarksEnabled(challengeActivity))
    }

    override fun canAnswerToMaru(): Boolean {
        return false
    }

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return true
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem? {
        return null
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionMenuItemDelegate {
        // Example: challengeTime 30 gives TimerMenuItem. A value of 0 or less asks the app type
        // with the generator's explanation flag, and a null answer falls back to
        // NullMenuItemDelegate, so the result is never null.
        return if (challengeActivity.challenge.challengeTime > 0) TimerMenuItem() else QuizEnvironment.getInstance().applicationInformation.appType.buildQuestionBarButtonItem(
            questionResultContentGenerator.isExplanationShown()) ?: NullMenuItemDelegate.instance
    }

    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface {
        // This uses the same test as the bar item, so the timer menu item appears exactly when a
        // ChallengeTimer runs. With no time limit the delegates are ignored and the shared
        // NullQuestionTimer is returned.
        return if (challengeActivity.challenge.challengeTime > 0) ChallengeTimer(
            challengeActivity.challenge.challengeTime, delegates) else NullQuestionTimer.INSTANCE
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        val challenge = challengeActivity.challenge
        // Description-type questions get the description row layout; all others get the word row.
        val layoutResID =
            if (challenge.quizCategory.questionType.isDescription) R.layout.qk_default_description_question_row else R.layout.qk_default_word_question_row
        return MCQuestionCellRenderer(LayoutInflater.from(challengeActivity), layoutResID)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // The maru-only flag comes from the overridable method, and the explanation and input
        // flags come from the current generator, so the effect view matches what the result
        // content shows.
        return IconQuestionResultEffectViewHolder(challengeActivity, isQuestionEffectViewShowOnlyMaru(),
            questionResultContentGenerator.isExplanationShown(),
            questionResultContentGenerator.isUserInputShown())
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator,
            questionResultEffectViewHolder)
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // The second flag follows isQuestionEffectViewShowOnlyMaru, so overriding that method also
        // changes the player.
        return ChallengeSoundPlayer(true, isQuestionEffectViewShowOnlyMaru())
    }

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ActivityHook {
        return NoOpActivityHook.default
    }

    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ResultPageBuilder {
        // A fresh cell renderer is built here, so an override of buildQuestionCellViewRenderer
        // also reaches the result page.
        return QuizEnvironment.getInstance().applicationInformation.appType.buildChallengeResultViewHolder(
            challengeActivity, buildQuestionCellViewRenderer(challengeActivity))
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        // The same parameter is returned for every category.
        return SurvivalChallengeParam.NORMAL_PARAM
    }

    /**
     * This and the lifecycle callbacks below are empty; subclasses can override any of them.
     */
    override fun activityOnCreate(activity: Activity) {
    }

    override fun activityOnDestroy(activity: Activity) {

    }

    override fun activityOnResume(activity: Activity) {
    }

    override fun activityOnPause(activity: Activity) {

    }

    override fun activityOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    override fun activityOnNewIntent(activity: Activity, intent: Intent?) {

    }

    /**
     * Not part of the builder interface; it returns true unless a subclass overrides it.
     */
    open fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return true
    }

}
