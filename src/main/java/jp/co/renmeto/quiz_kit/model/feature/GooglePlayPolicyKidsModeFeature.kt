/*
 * Reads the boolean resource that says whether the family policy mode is on.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

/**
 * Google Play ストアの「ファミリー向け」についての対応の設定
 */
object GooglePlayPolicyKidsModeFeature {
    /**
     * 機能が有効かどうか。
     */
    @JvmStatic
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(
            R.bool.qk_feature_google_play_policy_kids_mode_enabled
        )
    }
}
