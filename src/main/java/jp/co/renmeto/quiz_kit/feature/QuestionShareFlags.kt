/*
 * Reads the question share enabled flag from a bool resource on each call.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

object QuestionShareFlags {

    @JvmStatic
    fun isQuestionShareEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_question_share_enabled)
    }

}
