/*
 * Card drill hint switches that combine a local boolean resource with values from
 * FirebaseRemoteConfigFeature.values.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

object CardDrillHintFeature {
    private const val FIREBASE_REMOTE_CONFIG_KEY_NAME = "qk_feature_card_drill_hint_enabled"
    private const val FIREBASE_REMOTE_CONFIG_KEY_NAME_IS_SHOW_HINT_DEFAULT_TRUE =
        "qk_feature_card_drill_hint_is_show_hint_default_true"

    fun enabled(context: Context): Boolean {
        val localEnabled = context.resources.getBoolean(
            R.bool.qk_feature_card_drill_hint_enabled
        )
        // Both must agree: for example, a local true with a remote value that is missing or not a
        // Boolean gives false.
        return localEnabled && FirebaseRemoteConfigFeature.values[FIREBASE_REMOTE_CONFIG_KEY_NAME] as? Boolean == true
    }

    fun isShowHintDefaultTrue(): Boolean {
        // There is no local resource here, and an absent or non-Boolean remote value counts as
        // false.
        return FirebaseRemoteConfigFeature.values
            .get(FIREBASE_REMOTE_CONFIG_KEY_NAME_IS_SHOW_HINT_DEFAULT_TRUE) as Boolean? == true
    }
}
