/*
 * Declares the hooks a quiz Activity forwards its lifecycle events, activity results, new intents
 * and permission results to; every hook takes the calling Activity as its first argument.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent

/**
 * 各クイズActivityのライフサイクルイベントに割り込むためのインターフェース
 */
interface ActivityLifecycleListener {
    /**
     * 対象のActivityが呼び出すライフサイクルイベント
     *
     * @param activity 呼び出し元Activity
     */
    fun activityOnCreate(activity: Activity)

    /**
     * 対象のActivityが呼び出すライフサイクルイベント
     *
     * @param activity 呼び出し元Activity
     */
    fun activityOnResume(activity: Activity)

    /**
     * Receives the request code, result code and possibly null result Intent the Activity got
     * back.
     */
    fun activityOnActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    )

    /**
     * Receives an Intent delivered to an already running Activity; it is nullable, so
     * implementations must accept null.
     */
    fun activityOnNewIntent(
        activity: Activity,
        intent: Intent?
    )

    /**
     * 対象のActivityが呼び出すライフサイクルイベント
     *
     * @param activity 呼び出し元Activity
     */
    fun activityOnPause(activity: Activity)

    /**
     * 対象のActivityが呼び出すライフサイクルイベント
     *
     * @param activity 呼び出し元Activity
     */
    fun activityOnDestroy(activity: Activity)

    /**
     * 対象のActivityが呼び出すパーミッション要求結果イベント
     *
     * @param activity 呼び出し元Activity
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )
}
