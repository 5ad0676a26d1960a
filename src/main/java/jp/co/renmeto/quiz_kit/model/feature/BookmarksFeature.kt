/*
 * Bookmark settings read from boolean resources on each call: whether bookmarks are on, and
 * whether they have a subject.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

/**
 * ブックマーク機能設定
 */
object BookmarksFeature {
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(
            R.bool.qk_feature_bookmarks_enabled
        )
    }

    fun hasSubject(context: Context): Boolean {
        return context.resources.getBoolean(
            R.bool.qk_feature_bookmarks_has_subject
        )
    }
}
