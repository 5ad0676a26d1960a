/*
 * Reads the more-apps enabled and is-subject flags from bool resources on each call, with nothing
 * cached.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

object MoreAppsFlags {

    @JvmStatic
    fun isMoreAppsEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_more_apps_enabled)
    }

    @JvmStatic
    fun isMoreAppsSubject(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_more_apps_is_subject)
    }
}
