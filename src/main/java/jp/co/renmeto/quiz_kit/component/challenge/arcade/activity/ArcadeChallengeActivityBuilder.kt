/*
 * Wraps another ChallengeActivityBuilderInterface to set up a challenge screen for arcade play.
 * Content, rendering, effect views, survival parameters and the beforeBuild and afterBuild hooks
 * pass through to the wrapped builder. Arcade pieces are swapped in: the music player and question
 * result holder are wrapped in arcade versions, and the result page, pause button and no-op timer
 * are fixed. Bookmarks, banner, description and help image are turned off. All activity lifecycle
 * and permission callbacks are empty, so they never reach the wrapped builder through this class.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity

import android.app.Activity
import android.content.Intent

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonItem
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.NullQuestionTimer
import jp.co.renmeto.quiz_kit.challenge.PauseBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuItem
import jp.co.renmeto.quiz_kit.challenge.a0.ActivityHook
import jp.co.renmeto.quiz_kit.challenge.a0.NoOpActivityHook
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * builder is an internal var, so code in this module can replace the wrapped builder later. Each
 * delegating member reads it on every call, so a swap takes effect at once.
 */
class ArcadeChallengeActivityBuilder(internal var builder: ChallengeActivityBuilderInterface) :
    ChallengeActivityBuilderInterface {

    /**
     * buildQuestionBarButtonItem below also reads this generator to decide which bar item to show.
     */
    override val questionResultContentGenerator: ContentGenerator
        get() {
            return builder.questionResultContentGenerator
        }
    override fun isDaimon(): Boolean = builder.isDaimon()
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return builder.isQuestionEffectViewShowOnlyMaru()
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return builder.survivalChallengeParam(quizCategory)
    }

    override fun activityOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun activityOnCreate(activity: Activity) {}
    override fun activityOnDestroy(activity: Activity) {}
    override fun activityOnNewIntent(activity: Activity, intent: Intent?) {}
    override fun activityOnPause(activity: Activity) {}
    override fun activityOnResume(activity: Activity) {}
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    /**
     * Returns the shared NoOpActivityHook.default instead of asking the wrapped builder for a
     * presenter.
     */
    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ActivityHook {
        return NoOpActivityHook.default
    }

    /**
     * Wraps, rather than replaces, the wrapped builder's player, so ArcadeChallengeListener
     * receives the original ChallengeSoundPlayer.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        return ArcadeChallengeListener(
            builder.buildChallengeMusicPlayer(challengeActivity)
        )
    }

    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ResultPageBuilder {
        return ArcadeChallengeResultViewHolder(challengeActivity)
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem {
        return PauseBarButtonItem()
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionMenuItemDelegate {
        // Shown explanations select a TimeoverMenuItem with its default label, otherwise a plain
        // answer button. The choice follows the content generator, not a timeover flag as in
        // PracticeAppType.
        return if (questionResultContentGenerator.isExplanationShown()) {
            TimeoverMenuItem()
        } else {
            AnswerButtonItem()
        }
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        return builder.buildQuestionCellViewRenderer(challengeActivity)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return builder.buildQuestionContentViewHolder(challengeActivity)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        return builder.buildQuestionResultEffectViewHolder(challengeActivity)
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // The wrapped builder first builds its own holder with the same effect holder, and the
        // arcade holder wraps that result.
        return ArcadeQuestionResultViewHolder(
            challengeActivity, builder.buildQuestionResultViewHolder(
                challengeActivity, questionResultEffectViewHolder
            )
        )
    }

    override fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>
    ): QuestionTimerInterface {
        // Arcade mode runs without a question timer
        return NullQuestionTimer.INSTANCE
    }

    override fun canAnswerToMaru(): Boolean {
        return builder.canAnswerToMaru()
    }

    /**
     * Both resource IDs are -1, which names no Android resource, since valid resource IDs are
     * positive.
     */
    override val challengeDescriptionResID: Int
        get() = -1

    override val challengeHelpImageResID: Int
        get() = -1

    override fun hasBanner(): Boolean {
        return false
    }

    override fun onRequestPermissionsResult(
        activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
    }

    /**
     * Build hooks, unlike the lifecycle hooks above, are forwarded to the wrapped builder.
     */
    override fun afterBuild(challengeActivity: ChallengeActivity) {
        builder.afterBuild(challengeActivity)
    }

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        builder.beforeBuild(challengeActivity)
    }

    /**
     * Declared without override, so it is reachable only through this concrete type; it always
     * returns true.
     */
    fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return true
    }
}
