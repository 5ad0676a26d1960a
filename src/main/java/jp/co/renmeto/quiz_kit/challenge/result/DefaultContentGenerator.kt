/*
 * Shared generator that passes question fields through unchanged. Display text and explanation
 * both return the answer explanation. Answer text returns the answer and description text the
 * description answer. User input returns the user's input. Only the answer flag is on.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * The private constructor makes getInstance the only way to obtain a generator.
 */
class DefaultContentGenerator private constructor() : ContentGenerator {
    /**
     * Same value as the interface default, restated explicitly.
     */
    override fun isAnswerShown(): Boolean {
        return true
    }

    override fun isUserInputShown(): Boolean {
        return false
    }

    override fun isSpeechPlayable(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isExplanationShown(): Boolean {
        return false
    }

    override fun isHintShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isImageShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun getDisplayText(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun getAnswerText(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answer
    }

    override fun getUserInputText(context: Context, userChoice: UserChoice): String {
        // Throws NullPointerException when the choice has no user input.
        return userChoice.userInput!!
    }

    override fun getExplanation(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun getDescriptionAnswerText(context: Context, userChoice: UserChoice): String {
        return userChoice.question.descriptionAnswer
    }

    companion object {
        private val instance = DefaultContentGenerator()

        fun getInstance(): DefaultContentGenerator {
            return instance
        }
    }
}
