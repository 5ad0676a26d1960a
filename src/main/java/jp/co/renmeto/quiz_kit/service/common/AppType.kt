package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.setting.BaseSettingsFragment
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import challengelist.ChallengeListViewModel

/**
 * 過去問アプリ と 資格アプリのタイプを提供する
 */
interface AppType {

    /**
     * クイズ機能を有効化する
     */
    val quizEnabled: Boolean

    /**
     * カード機能を有効化する
     */
    val cardEnabled: Boolean

    // ------------------------------------------------------------
    // インスタンス
    // ------------------------------------------------------------

    /**
     * Quiz QuizChallenge に変換させるファクトリ
     *
     * @param quiz
     */
    fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge

    /**
     * Challenge ListQuiz View Model
     *
     * @param quiz
     * @param clickLocker
     */
    fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): ChallengeListViewModel

    /**
     * Challenge ListTest Quiz View Model
     *
     * @param quiz
     * @param clickLocker
     */
    fun buildChallengeListTestQuizViewModel(quiz: TestQuiz, clickLocker: ClickLocker): ChallengeListViewModel


    /**
     * Challenge ResultView Holder
     *
     * @param challengeActivity
     * @param renderer
     */
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity, renderer: QuestionCellViewRenderer): ChallengeResultViewHolder

    /**
     * Question Bar Button Item
     *
     * AppType によってボタンの制御を切り替える
     */
    fun buildQuestionBarButtonItem(hasAnswerView: Boolean): QuestionBarButtonItem

    /**
     * Quiz に対応する満点名のリソースIDを返却する
     *
     * @param quiz
     */
    fun mantenNameResIDFromQuiz(quiz: Quiz): Int

    /**
     * Is answer OKNG
     */
    fun isAnswerOKNG(): Boolean

    /**
     * Making quiz Category award certificate
     *
     * @param quizCategory
     */
    fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate

    /**
     * Making Model award certificate
     */
    fun makeModelAwardCertificate(): AwardCertificate

    /**
     * Get challenge question index string
     *
     * @param context
     * @param challenge
     */
    fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String

    /**
     * Is challenged questions enabled
     * 過去問　出題済み含むをフィルタリングするかを返却する
     *
     * @param context
     */
    fun isChallengedQuestionsEnabled(context: Context): Boolean

    /**
     * Has tutorial
     */
    val hasTutorial: Boolean

    /**
     * Create debug settings
     *
     * @param settingsFragment
     * @param root
     */
    fun createDebugSettings(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceCategory

    /**
     * AppTypeをもとづいた設定のリセット
     *
     * @param settingsFragment
     * @param root
     */
    fun createResetSettings(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceCategory

    /**
     * チャレンジの音楽プレイヤーで quiz_result2 を再生するか
     */
    val challengeMusicPlayerIsPlayQuizResult2: Boolean


    /**
     * チャレンジ結果でレビュー依頼を行うか
     */
    fun isRequestReviewOnChallengeResult(): Boolean

    // ------------------------------------------------------------
    // アクティビティクラス
    // ------------------------------------------------------------

    // タイプによってActivityを切り替えたい
    fun studyActivityClass(): Class<*>
    /**
     * Activities are chosen per type so each app variant can open its own screens.
     */
    fun challengeListActivityClass(): Class<*>
}
