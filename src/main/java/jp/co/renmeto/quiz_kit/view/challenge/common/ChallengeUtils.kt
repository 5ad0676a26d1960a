/*
 * Fills the question index label for the current question. When the question has an extra
 * description, it is added beneath the index in small gray HTML.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.widget.TextView

import settings.AppSettings

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

import util.AudioPathResolver

object ChallengeUtils {
    fun setTextQuestionIndex(questionIndexView: TextView, challenge: Challenge) {
        val appType = AppSettings.current().appType
        val context = questionIndexView.context
        val strQuestionIndex = appType.getChallengeQuestionIndexString(context, challenge)
        val question = challenge.currentQuestion
        // A blank or whitespace-only description falls back to the plain index text with no HTML.
        if (!question.extraDescription.isBlank()) {
            val html = strQuestionIndex + "\n<small><small><font color='gray'>" + question.extraDescription + "</font></small></small>"
            AudioPathResolver.setHtmlText(questionIndexView, html)
        } else {
            questionIndexView.text = strQuestionIndex
        }
    }
}
