/*
 * Per-app configuration that shared quiz code asks for: which modes and features are on, which
 * activity classes to open, and factories for challenges, list cell view models, award
 * certificates and settings categories. Implementations decide these answers, and the shared
 * screens only call through this interface. AppSettingsFragment, for example, reads the default
 * handwriting latency from here and adds whatever reset category the implementation builds.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import androidx.annotation.StringRes
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.setting.SoundSettingsFragment2
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

interface AppType {
    /**
     * クイズの満点の名称の文字列リソースIDを返す
     */
    @StringRes
    fun mantenNameResIDFromQuiz(quiz: Quiz?): Int

    /**
     * サバイバルモードが有効かどうかを返す
     */
    fun survivalEnabled(): Boolean

    /**
     * クイズモードが有効かどうかを返す
     */
    fun quizEnabled(): Boolean

    /**
     * カード機能が有効かどうかを返す
     */
    fun cardEnabled(): Boolean

    /**
     * アーケードモードが有効かどうかを返す
     */
    fun arcadeEnabled(): Boolean


    /**
     * 学習モードの画面のクラスを返す
     */
    fun studyActivityClass(): Class<*>

    /**
     * 進捗の表示が有効かどうかを返す
     */
    fun isProgressEnabled(): Boolean
    /**
     * チャレンジ結果でレビューを依頼するかどうかを返す
     */
    fun isRequestReviewOnChallengeResult(): Boolean

    /**
     * チャレンジ済みの問題の機能が有効かどうかを返す
     */
    fun isChallengedQuestionsEnabled(): Boolean

    /**
     * チャレンジモード一覧画面のクラスを返す
     */
    fun challengeListActivityClass(): Class<*>

    /**
     * The challenge may be null, so implementations must still return a string when there is none.
     */
    fun getChallengeQuestionIndexString(context: Context, challenge: Challenge?): String

    /**
     * The result type allows null, so callers must cope with there being no menu item delegate.
     */
    fun buildQuestionBarButtonItem(isFinishedChallenge: Boolean): QuestionMenuItemDelegate?

    /**
     * チャレンジ結果のViewHolderを構築して返す
     */
    fun buildChallengeResultViewHolder(activity: ChallengeActivity,renderer: QuestionCellViewRenderer): ResultPageBuilder

    val isAnswerOKNG: Boolean

    fun challengeMusicPlayerIsPlayQuizResult2(): Boolean

    ////////////////////////////////////////////////////////////////////////
    // factory 

    fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge
    /**
     * Both this factory and the next return CellViewModel<Quiz>, so plain quizzes and test quizzes
     * can share one challenge list.
     */
    fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): CellViewModel<Quiz>
    fun buildChallengeListTestQuizViewModel(testQuiz: TestQuiz, clickLocker: ClickLocker): CellViewModel<Quiz>
    /**
     * A null result is allowed, so callers must handle an app that has no award certificate.
     */
    fun createModelAwardCertificate(context: Context): AwardCertificate?

    ////////////////////////////////////////////////////////////////////////
    // for settings

    fun getDefaultTegakiLatency(): TegakiRecognitionLatency
    /**
     * The default latency from the method above seeds the latency list in AppSettingsFragment. The
     * recognition level list there takes its default from the level's current value and does not
     * call this method.
     */
    fun getDefaultTegakiRecognitionLevel(): TegakiRecognitionLevel

    /**
     * AppSettingsFragment passes itself and its root screen. It adds the returned category only
     * when it is non-null, so returning null leaves the reset UI out.
     */
    fun createResetSettings(prefs: SoundSettingsFragment2, screen: PreferenceScreen): PreferenceCategory?

    fun createDebugSettings(prefs: SoundSettingsFragment2, screen: PreferenceScreen): PreferenceCategory?

    /**
     * チュートリアルを持つかどうかを返す
     */
    fun hasTutorial(): Boolean

    /**
     * for create banner interstitial viewholder
     */
    fun createBannerInterstitialViewHolderBuilder(): AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder?

}
