/*
 * Reads whether question inquiry is enabled and whether it shows on the challenge result, straight
 * from bool resources on each call.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

object QuestionInquiryFlags {

    @JvmStatic
    fun isQuestionInquiryEnabled(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_question_inquiry_enabled)

    @JvmStatic
    fun isQuestionInquiryShownOnChallengeResult(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_question_inquiry_is_show_on_challenge_result)

}
