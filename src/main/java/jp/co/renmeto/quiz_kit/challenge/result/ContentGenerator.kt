/*
 * Describes what a result screen shows for a user's choice: flags choose which parts appear and
 * getters supply their text. By default speech, user input, hints, images, description and
 * isMaruBatsu are off. The answer is shown, text is plain, and an explanation and answer are
 * assumed present. Implementations must supply isExplanationShown and the five text getters.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

interface ContentGenerator {
    fun isSpeechPlayable(context: Context, userChoice: UserChoice): Boolean = false
    fun isUserInputShown(): Boolean = false
    fun isExplanationShown(): Boolean
    fun isHintShown(context: Context, userChoice: UserChoice): Boolean = false
    fun isImageShown(context: Context, userChoice: UserChoice): Boolean = false
    fun isAnswerShown(): Boolean = true
    fun getDisplayText(context: Context, userChoice: UserChoice): String
    fun getAnswerText(context: Context, userChoice: UserChoice): String
    fun getUserInputText(context: Context, userChoice: UserChoice): String
    fun getExplanation(context: Context, userChoice: UserChoice): String
    fun getDescriptionAnswerText(context: Context, userChoice: UserChoice): String

    /** Plain text: its newlines become br tags when shown as HTML. */
    fun isPlainText(): Boolean = true
    fun showsDescription(): Boolean = false
    fun hasAnswerExplanation(context: Context, userChoice: UserChoice): Boolean = true
    fun showsAnswer(context: Context, userChoice: UserChoice): Boolean = true
    fun isMaruBatsu(context: Context, userChoice: UserChoice): Boolean = false
}
