/*
 * Gate for the v2 challenge list UI that needs both a local resource and a remote switch.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

/**
 * 挑戦リストのUI v2機能
 */
object ChallengeListUIV2Feature {
    private const val FIREBASE_REMOTE_CONFIG_KEY_NAME = "qk_feature_challenge_list_ui_v2_enabled"

    /**
     * 機能が有効かどうか。
     */
    fun enabled(context: Context) : Boolean {
        val enabled = context.resources.getBoolean(
            R.bool.qk_feature_challenge_list_ui_v2_enabled
        )
        // リモートコンフィグの値でも振る舞いを切り替える
        val remoteEnabled = FirebaseRemoteConfigFeature.values[FIREBASE_REMOTE_CONFIG_KEY_NAME] as? Boolean ?: false
        // Example: resource true and remote key absent gives true && false, so false.
        return enabled && remoteEnabled
    }
}
