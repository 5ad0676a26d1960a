/*
 * Wraps another challenge builder to set up the survival mode. Question content, result content,
 * cell rendering, challenge parameters and the before and after build steps are passed through to
 * the wrapped builder. Bookmarks, maru answering, banners and the instruction screen are switched
 * off, and a pause button, a timeover menu and a fixed timer are used instead. The wrapped
 * builder's result effect and music player are decorated with survival behaviour. The Activity
 * lifecycle callbacks are empty and are not forwarded.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.PauseBarButtonItem
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuItem
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.challenge.a0.ActivityHook
import jp.co.renmeto.quiz_kit.challenge.a0.NoOpActivityHook
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.ui.challenge.question.result.DefaultQuestionResultViewHolder

/**
 * The wrapped builder supplies every value that is delegated here; the remaining members return
 * values fixed for survival mode.
 */
class SurvivalChallengeActivityBuilder(private val builder: ChallengeActivityBuilderInterface) : ChallengeActivityBuilderInterface {

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam = builder.survivalChallengeParam(quizCategory)

    override fun isDaimon(): Boolean = builder.isDaimon()

    override fun canAnswerToMaru(): Boolean = false

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean = false

    fun tegakiRecogonitionResultViewEnabled(): Boolean = false

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        builder.beforeBuild(challengeActivity)
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem = PauseBarButtonItem()

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionMenuItemDelegate = TimeoverMenuItem()

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ActivityHook = NoOpActivityHook.default

    override val challengeDescriptionResID: Int
        get() = -1
    override val challengeHelpImageResID: Int
        get() = -1

    override fun hasBanner(): Boolean = false

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder = builder.buildQuestionContentViewHolder(challengeActivity)

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean = false

    override val questionResultContentGenerator: ContentGenerator
        get() = builder.questionResultContentGenerator

    /**
     * The wrapped builder's effect holder is decorated with the combo view. The result view holder
     * built below receives whichever effect holder the caller passes in.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder{
        return ComboResultViewHolder(challengeActivity, builder.buildQuestionResultEffectViewHolder(challengeActivity))
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder{
        return DefaultQuestionResultViewHolder(challengeActivity, questionResultEffectViewHolder)
    }

    /**
     * The result page comes from the application type, not from the wrapped builder. Its cell
     * renderer still comes from the wrapped builder, through this class's own renderer method.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ResultPageBuilder = QuizEnvironment.getInstance().applicationInformation.appType.buildChallengeResultViewHolder(challengeActivity, buildQuestionCellViewRenderer(challengeActivity))
    /**
     * The timer arguments are fixed here and do not depend on the category or on the survival
     * challenge parameters.
     */
    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: Array<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface =
            ChallengeTimer(20, delegates, 100)

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer = builder.buildQuestionCellViewRenderer(challengeActivity)

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // The regular survival BGM is the default and is replaced only when one of the
        // last-position checks below matches.
        var resId = R.raw.qk_survival_challenge_bgm
        val challenge = challengeActivity.challenge
        // The last subject (or the last category of a subject) plays the final BGM
        if(QuizEnvironment.getInstance().model.hasStudySubjectGroup()){
            val subject = challenge.quizCategory.subject
            // This is a reference comparison with the last element of the model's subjects, so
            // every category of the last subject gets the final BGM. With zero subjects the index
            // is -1 and the lookup throws.
            if (subject === QuizEnvironment.getInstance().model.subjects[QuizEnvironment.getInstance().model.subjects.size - 1]) {
                resId = R.raw.qk_survival_challenge_final_bgm
            }
        }else if(challenge.quizCategory === challenge.quizCategory.subject.lastQuizCategory){
            resId = R.raw.qk_survival_challenge_final_bgm
        }
        // The chosen track is combined with the wrapped builder's player, so the base player is
        // still built and used.
        return SurvivalChallengeEffect(builder.buildChallengeMusicPlayer(challengeActivity), resId)
    }

    /**
     * Forwarding this step lets the wrapped builder finish its own setup after the survival pieces
     * have been built.
     */
    override fun afterBuild(challengeActivity: ChallengeActivity) {
        builder.afterBuild(challengeActivity)
    }

    /**
     * None of these lifecycle callbacks calls the wrapped builder, so any lifecycle handling it
     * has does not run through this class.
     */
    override fun activityOnCreate(activity: Activity) {
    }
    override fun activityOnDestroy(activity: Activity) {
    }
    override fun activityOnResume(activity: Activity) {
    }
    override fun activityOnPause(activity: Activity) {
    }
    override fun activityOnNewIntent(activity: Activity, intent: Intent?) {
    }
    override fun activityOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }
    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }
}
