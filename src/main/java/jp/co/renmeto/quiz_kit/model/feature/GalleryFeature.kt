/*
 * Gallery settings: init reads the on/off resource and, when on, picks the one gallery category
 * used for the subject group. init must run before the fields are read; until then enabled is
 * false and the category is null.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import app.AppSettings

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * ギャラリー機能を有効にするか
 */
object GalleryFeature {
    /**
     * 機能が有効かどうか。
     */
    @JvmStatic
    var enabled = false

    /**
     * 教科グループのギャラリーを表示するQuizCategory。
     * ただしギャラリーカテゴリーを持つ教科が2つ以上ある場合はnullにする
     */
    @JvmStatic
    var studySubjectGroupGalleryQuizCategory: QuizCategory? = null
        /**
         * Only init changes this; while the feature is off it keeps its old value, null at start.
         */
        private set

    /**
     * ギャラリーカテゴリーを持つ最初の教科から、その先頭のカテゴリーを返す。
     * 他の教科にもギャラリーカテゴリーが設定されていたら null を返す。
     */
    private fun findStudySubjectGroupGalleryQuizCategory(): QuizCategory? {
        // Subjects with empty lists before the first gallery subject just leave this empty.
        // Example: subjects [], [c1, c2], [] give c1; [c1], [c2] give null; no gallery categories
        // at all gives null.
        var firstCategories: List<QuizCategory> = listOf()
        for (subject in AppSettings.studySubjectGroup().subjects) {
            if (firstCategories.isEmpty()) {
                firstCategories = subject.galleryQuizCategories
                continue
            }
            // 2つ以上の教科にギャラリーカテゴリーが設定されている
            else if (subject.galleryQuizCategories.isNotEmpty()) {
                return null
            }
        }

        return firstCategories.firstOrNull()
    }

    @JvmStatic
    fun init(context: Context) {
        enabled = context.resources.getBoolean(
            R.bool.qk_gallery_enabled
        )

        if (enabled) {
            studySubjectGroupGalleryQuizCategory = findStudySubjectGroupGalleryQuizCategory()
        }
    }
}
