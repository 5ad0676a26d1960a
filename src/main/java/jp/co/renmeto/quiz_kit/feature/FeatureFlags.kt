/*
 * Reads the bookmark feature switches from boolean resources on every call, with no cached state,
 * so callers see whatever the current resources hold.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

/**
 * Bookmark switches read from boolean resources each call.
 */
object FeatureFlags {

    @JvmStatic
    fun isBookmarksEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)
    }

    @JvmStatic
    fun isBookmarksSubject(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_is_subject)
    }
}
