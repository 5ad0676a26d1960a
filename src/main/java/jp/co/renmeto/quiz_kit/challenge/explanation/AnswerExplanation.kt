/*
 * Builds the explanation shown after a maru-batsu answer as HTML text. getDisplayText joins the
 * user-input part, the answer lines from getAnswerText, the question's descriptionAnswer and its
 * answerExplanation, in that order. getAnswerText picks each choice's label through
 * getChoiceLabel. Images, speech playback and hints are always reported off.
 */
package jp.co.renmeto.quiz_kit.challenge.explanation

import android.content.Context

import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.challenge.result.MaruBatsuResultContent
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * 解説をテキスト表示
 */
class AnswerExplanation : MaruBatsuResultContent() {
    /**
     * Returned by isAnswerShown; starts false.
     */
    private var answerShown = false

    override fun isAnswerShown(): Boolean {
        return answerShown
    }

    /**
     * The user-input part is always empty here, so the text begins with the answer lines.
     */
    override fun getDisplayText(context: Context, userChoice: UserChoice): String {
        return getUserInputText(context, userChoice) +
                getAnswerText(context, userChoice) +
                userChoice.question.descriptionAnswer +
                userChoice.question.answerExplanation
    }

    override fun getAnswerText(context: Context, userChoice: UserChoice): String {
        // A null question yields an empty answer text.
        userChoice.question?.let { question ->
            var correctAnswerText = ""
            var userAnswerText = ""
            for (i in 0 until question.choices.size) {
                // A null answer entry counts as wrong (BATSU), and a null choice counts as the
                // empty string.
                val kind = question.answers[i] ?: AnswerKind.BATSU
                val choice = question.choices[i] ?: ""
                // A correct choice always takes this branch, so picking the correct answer
                // produces no separate "回答" line. When several choices are MARU, the last one is
                // the one shown.
                if (kind == AnswerKind.MARU) {
                    correctAnswerText =
                        "<div><div class=\"shikaku_question_header\">正解</div> ${getChoiceLabel(question, i)}</div>"
                } else if (userChoice.userInput == choice) {
                    userAnswerText =
                        "<div><div class=\"shikaku_question_header\">回答</div> ${getChoiceLabel(question, i)}</div>"
                }
            }

            // The user's wrong answer, if any, comes before the correct one.
            return userAnswerText + correctAnswerText
        }
        return ""
    }

    /**
     * Uses choiceAnswers[i] when that index exists and the entry is non-empty; otherwise uses the
     * choice text itself.
     */
    private fun getChoiceLabel(question: Question, i: Int): String {
        val choiceAnswer = (if (question.choiceAnswers.size <= i) null else question.choiceAnswers[i]) ?: ""
        val choice = question.choices[i] ?: ""
        return (if (AppKitUtils.isNotEmpty(choiceAnswer)) choiceAnswer else choice)
    }

    override fun getUserInputText(context: Context, userChoice: UserChoice): String {
        return ""
    }

    override fun isImageShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isSpeechPlayable(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isHintShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }
}
