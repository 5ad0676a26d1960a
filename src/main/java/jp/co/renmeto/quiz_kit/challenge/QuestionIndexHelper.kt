/*
 * Writes the current question's position text into a TextView, using the string that the app type
 * builds for the challenge. If the question has an extra description, it is added below in small
 * grey HTML.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.widget.TextView

import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.util.U

object QuestionIndexHelper {
    fun showQuestionIndex(questionIndexView: TextView, challenge: Challenge) {
        val applicationInformation = QuizEnvironment.getInstance().applicationInformation
        val appType = applicationInformation.getAppType()

        val context = questionIndexView.getContext()

        val questionIndexText = appType.getChallengeQuestionIndexString(context, challenge)

        var question = challenge.currentQuestion

        // The text becomes HTML only in this branch; otherwise it is set as plain text.
        if (AppKitUtils.isNotEmpty(question.getExtraDescription())) {
            val exteraDescription = question.getExtraDescription()
            U.UI.setHtmlOrText(questionIndexView, questionIndexText + "\n<small><font color='grey'>" + exteraDescription + "</font></small>")
        } else {
            questionIndexView.text = questionIndexText
        }
    }
}
