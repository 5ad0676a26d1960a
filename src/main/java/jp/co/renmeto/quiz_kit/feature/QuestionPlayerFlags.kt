/*
 * Reads the question player enabled flag from a bool resource on each call.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

object QuestionPlayerFlags {

    @JvmStatic
    fun isQuestionPlayerEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_question_player_enabled)
    }
}
