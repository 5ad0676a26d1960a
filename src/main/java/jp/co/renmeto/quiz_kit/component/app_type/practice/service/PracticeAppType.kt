/*
 * Supplies the practice flavour of AppType: overrides that shared quiz code queries to pick
 * screens, list view models, result pages, answer bar items and feature switches. Many members
 * return fixed values. Three choose at run time: the result page comes from a class name in a
 * string resource, the answer bar item from the timeover flag, and the study entry screen from
 * what the QuizEnvironment model holds. The nested builder gives the ad layer a banner-style
 * interstitial holder with forced opening switched off.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.service

import android.app.Activity
import android.content.Context

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import java.util.Locale

import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonItem
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuItem
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.challenge.cell.TestQuizViewModel
import jp.co.renmeto.quiz_kit.challenge.result2.ListViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.SimpleChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudyAppActivity
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudySubjectActivity
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment2
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

class PracticeAppType : AppType {
    /**
     * The internal constructor limits creation to this module; here it is created through
     * createBannerInterstitialViewHolderBuilder, which returns a new instance on each call.
     */
    class BannerInterstitialViewHolderBuilder internal constructor() :
        AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder {
        override val isForceOpenAdView = false
        override fun build(activity: Activity, adSpot: AdSpot): AppKitBannerInterstitialViewHolder {
            return AppKitBannerInterstitialViewHolder(activity, adSpot)
        }
    }

    override fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel<Quiz> {
        return QuizViewModel(quiz, clickLocker)
    }

    override fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): CellViewModel<Quiz> {
        return TestQuizViewModel(quiz, clickLocker)
    }

    override fun buildChallengeResultViewHolder(
        challengeActivity: ChallengeActivity,
        renderer: QuestionCellViewRenderer
    ): ResultPageBuilder {
        // The class name comes from the qk_feature_challenge_result_class_name resource. If
        // AppKitUtils accepts the name, the class is loaded by reflection and must have a public
        // constructor taking a ChallengeActivity and must be a ResultPageBuilder. If the name is
        // rejected, the list-based holder that uses renderer is returned instead.
        return challengeActivity.getString(R.string.qk_feature_challenge_result_class_name).let { className ->
            if (AppKitUtils.isValidClassName(className)) {
                try {
                    Class.forName(className).getConstructor(ChallengeActivity::class.java)
                        .newInstance(challengeActivity) as ResultPageBuilder
                } catch (e: Exception) {
                    SimpleChallengeResultViewHolder(challengeActivity)
                }
            } else {
                ListViewChallengeResultViewHolder(challengeActivity, renderer)
            }
        }
    }

    /**
     * With timeover on, the bar shows a timeover item labelled with qk_answer; with it off, a
     * plain answer button.
     */
    override fun buildQuestionBarButtonItem(timeoverEnabled: Boolean): QuestionMenuItemDelegate {
        return if (timeoverEnabled) {
            TimeoverMenuItem(R.string.qk_answer)
        } else {
            AnswerButtonItem()
        }
    }

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return QuizChallenge(quiz)
    }

    override fun challengeListActivityClass(): Class<*> {
        return PracticeChallengeListActivity::class.java
    }

    override fun cardEnabled(): Boolean {
        return false
    }

    override fun createBannerInterstitialViewHolderBuilder(): AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder {
        return BannerInterstitialViewHolderBuilder()
    }

    /**
     * Formats the 1-based position over the answer count, e.g. status.index 0 with answerCount 10
     * gives "1 / 10". A null challenge throws NullPointerException at the !! operator.
     * Locale.JAPAN keeps digit formatting the same on every device locale.
     */
    override fun getChallengeQuestionIndexString(context: Context, challenge: Challenge?): String {
        return String.format(
            Locale.JAPAN, "%d / %d",
            challenge!!.status.index + 1, challenge.answerCount
        )
    }

    override fun getDefaultTegakiRecognitionLevel(): TegakiRecognitionLevel {
        return TegakiRecognitionLevel.LOW
    }

    override fun getDefaultTegakiLatency(): TegakiRecognitionLatency {
        return TegakiRecognitionLatency.Latency500
    }

    override val isAnswerOKNG: Boolean
        get() {
            return false
        }

    override fun isChallengedQuestionsEnabled(): Boolean {
        return false
    }

    override fun isProgressEnabled(): Boolean {
        return false
    }

    override fun isRequestReviewOnChallengeResult(): Boolean {
        return true
    }

    /**
     * The quiz is ignored, so null is accepted and every quiz maps to the same qk_manten string.
     */
    override fun mantenNameResIDFromQuiz(quiz: Quiz?): Int {
        return R.string.qk_manten
    }

    override fun studyActivityClass(): Class<*> {
        // Checks in order: a study subject group wins over a plain study subject, and with neither
        // the challenge list itself becomes the study screen. The QuizEnvironment singleton's
        // model is read on each call, so the result follows the model's current contents.
        return if (QuizEnvironment.getInstance().model.hasStudySubjectGroup()) {
            PracticeStudyAppActivity::class.java
        } else if (QuizEnvironment.getInstance().model.hasStudySubject()) {
            PracticeStudySubjectActivity::class.java
        } else {
            PracticeChallengeListActivity::class.java
        }
    }

    override fun arcadeEnabled(): Boolean {
        return true
    }

    override fun challengeMusicPlayerIsPlayQuizResult2(): Boolean {
        return true
    }

    /**
     * Debug settings, the award certificate and reset settings all return null for this app type.
     */
    override fun createDebugSettings(settingsFragment: SoundSettingsFragment2, root: PreferenceScreen): PreferenceCategory? {
        return null
    }

    override fun createModelAwardCertificate(context: Context): AwardCertificate? {
        return null
    }

    override fun createResetSettings(settingsFragment: SoundSettingsFragment2, root: PreferenceScreen): PreferenceCategory? {
        return null
    }

    override fun hasTutorial(): Boolean {
        return false
    }

    /**
     * Quiz mode is off for practice, while arcade and survival modes are on.
     */
    override fun quizEnabled(): Boolean {
        return false
    }

    override fun survivalEnabled(): Boolean {
        return true
    }
}
