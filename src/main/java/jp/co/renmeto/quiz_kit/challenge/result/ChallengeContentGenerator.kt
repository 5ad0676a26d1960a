/*
 * Supplies result content for a challenge using only each question's answer explanation. Display
 * text and explanation both return it. The answer, user-input and description texts are always
 * empty. Speech, hint, image and answer flags are off and user input reports as shown. The
 * explanation flag is fixed when the generator is built.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class ChallengeContentGenerator(challenge: Challenge, forceExplanation: Boolean) :
    ContentGenerator {

    /**
     * Computed once in the constructor: true when the challenge has explanations or the caller
     * forces it. Later changes to the challenge are not seen.
     */
    private val showExplanation: Boolean = challenge.hasAnswerExplanation() || forceExplanation

    /**
     * Overrides the interface default of false.
     */
    override fun isUserInputShown(): Boolean {
        return true
    }

    override fun isSpeechPlayable(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isExplanationShown(): Boolean {
        return showExplanation
    }

    override fun isHintShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isImageShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    override fun isAnswerShown(): Boolean {
        return false
    }

    override fun getDisplayText(context: Context, userChoice: UserChoice): String {
        // A null explanation becomes an empty string, so callers always get a non-null String.
        return userChoice.question.answerExplanation ?: ""
    }

    override fun getAnswerText(context: Context, userChoice: UserChoice): String {
        return ""
    }

    override fun getUserInputText(context: Context, userChoice: UserChoice): String {
        return ""
    }

    override fun getExplanation(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation ?: ""
    }

    override fun getDescriptionAnswerText(context: Context, userChoice: UserChoice): String {
        return ""
    }
}
