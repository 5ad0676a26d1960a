/*
 * Reads the test quiz enabled and is-subject flags from bool resources. Without @JvmStatic, Java
 * callers go through INSTANCE.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

object TestQuizFlags {

    fun isTestQuizEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_test_quiz_enabled)
    }

    fun isTestQuizSubject(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_test_quiz_is_subject)
    }
}
