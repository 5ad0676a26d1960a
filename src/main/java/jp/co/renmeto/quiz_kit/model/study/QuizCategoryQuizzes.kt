/*
 * Abstract collection of one category's quizzes, covering navigation between quizzes, lookup by
 * ID, clear tracking and persistence through SharedPreferences. The companion factory picks the
 * implementation from the app configuration, so callers never choose the concrete type themselves.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import android.content.SharedPreferences
import app.AppSettings
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.common.NullQuiz
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration

abstract class QuizCategoryQuizzes {
    companion object {
        fun createQuizCategoryQuizzes(context: Context, quizCategory: QuizCategory): QuizCategoryQuizzes {
            // When quizEnabled is false a NullQuizCategoryQuizzes is returned, built from the same
            // context and category as the default one.
            return when {
                AppSettings.instance.config().appType.quizEnabled ->
                    DefaultQuizCategoryQuizzes(context, quizCategory)
                else ->
                    NullQuizCategoryQuizzes(context, quizCategory)
            }
        }
    }
    abstract val size : Int

    abstract fun get(at: Int): Quiz

    abstract val first: Quiz
    abstract val last: Quiz

    abstract val testQuiz : TestQuiz
    abstract val quizCategory : QuizCategory

    abstract fun findQuizByID(quizID: String): Quiz
    abstract val specialQuiz : Quiz

    abstract val lastUncleared : Quiz
    abstract val nullQuiz: NullQuiz

    abstract val loadedQuizzes: List<Quiz>
    abstract val clearedCount: Int

    abstract fun indexOf(quiz: Quiz): Int

    abstract fun getNextOf(quiz: Quiz): Quiz
    abstract fun getPrevOf(quiz: Quiz): Quiz

    abstract fun random(): Quiz

    abstract fun reset()

    /**
     * State is read back with a CSVIDMigration alongside the preferences, and save only writes
     * into the Editor the caller hands over, so persisting depends on what the caller then does
     * with that editor.
     */
    abstract fun load(migration: CSVIDMigration, pref: SharedPreferences)
    abstract fun save(editor: SharedPreferences.Editor)
    abstract val isClear: Boolean
}
