/*
 * Reads two boolean resources for the auto style feature: whether it is on, and the is-subject
 * flag. Each call reads the resources again.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

object AutoStyleFeature {
    /**
     * 機能が有効かどうか。
     */
    @JvmStatic
    fun enabled(context: Context) : Boolean {
        return context.resources.getBoolean(
            R.bool.qk_feature_auto_style_enabled
        )
    }

    @JvmStatic
    fun isSubject(context: Context): Boolean {
        return context.resources.getBoolean(
            R.bool.qk_feature_auto_style_is_subject
        )
    }
}
