/*
 * Marks an Intent as a popup launch with a boolean extra, starts it, and applies a
 * slide-from-bottom enter transition; the launched Activity can later test its own Intent with
 * isPopupIntent.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.R

/**
 * ポップアップ形式でActivityを起動する場合に、設定するIntentExtraの管理とアニメーションの統一化を目的としたクラスです。
 */
object PopupLauncher {
    /**
     * This key is written only by startPopup and read only by isPopupIntent.
     */
    private const val EXTRA_IS_POPUP = "jp.co.renmeto.quiz_kit.intent.is_popup"

    /**
     * Intentがポップアップ形式として起動されたものかどうかを判定します。
     *
     * @param intent：インテント
     * @return ポップアップ形式で起動された場合はtrue
     */
    @JvmStatic
    fun isPopupIntent(intent: Intent?): Boolean {
        // A null Intent, or one without the extra, counts as not a popup.
        return intent?.getBooleanExtra(EXTRA_IS_POPUP, false) ?: false
    }

    /**
     * 新しいActivityをスタックにプッシュして開始，ポップアップトランジションに移行します
     *
     * @param activity：アクティビティ
     * @param intent：インテント
     */
    @JvmStatic
    fun startPopup(activity: Activity, intent: Intent) {
        // ポップアップとして開始したことを設定
        intent.putExtra(EXTRA_IS_POPUP, true)
        // The transition override comes after startActivity because overridePendingTransition
        // applies to the transition just requested.
        activity.run {
            // Activityの起動
            startActivity(intent)
            // アニメーションの定義
            applyPopupTransition(this)
        }
    }

    /**
     * ポップアップ用のトランジションアニメーションを適用します。
     *
     * @param activity：アクティビティ
     */
    @JvmStatic
    fun applyPopupTransition(activity: Activity) {
        // アニメーションの設定
        activity.run { overridePendingTransition(R.anim.apk_slide_from_bottom, R.anim.apk_slide_dummy_animation) }
    }
}
