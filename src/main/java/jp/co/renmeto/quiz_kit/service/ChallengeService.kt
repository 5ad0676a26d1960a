package jp.co.renmeto.quiz_kit.service

import android.content.Context
import java.io.IOException
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * Challenge Service
 * チャレンジ機能周辺の挙動を決める
 */
interface ChallengeService {
    /**
     * The challenge whose result, score and buttons this service describes.
     */
    val challenge: Challenge

    /**
     * Save
     *
     * @param context
     */
    @Throws(IOException::class)
    fun save(context: Context)

    /**
     * Submit score
     *
     * @param context
     */
    fun submitScore(context: Context)

    /**
     * 一時停止したときのメッセージ
     *
     */
    fun getPauseMessageResID(): Int
    /**
     * Resource IDs for the text shown when a challenge is paused or cannot start.
     */
    fun getCannotChallengeMessageResID(): Int
    fun getPauseTitleResID(): Int
    fun getPauseActionResID(): Int

    /**
     * 結果表示のときの画像
     */
    fun getChallengeResultImageResID(): Int

    /**
     * 結果のタイトル
     */
    fun getChallengeResultTitleResID(): Int

    /**
     * サブスコアの存在
     */
    fun hasSubScore(): Boolean

    /**
     * Has retry ad
     */
    fun hasRetryAd(): Boolean

    /**
     * Has retry button
     */
    fun hasRetryButton(): Boolean

    /**
     * Has next button
     */
    fun hasNextButton(): Boolean

    /**
     * Has goto top button
     */
    fun hasGotoTopButton(): Boolean

    /**
     * Get score HTML
     *
     * @param context
     */
    fun getScoreHTML(context: Context): String

    /**
     * Get sub score HTML
     *
     * @param context
     */
    fun getSubScoreHTML(context: Context): String
}
