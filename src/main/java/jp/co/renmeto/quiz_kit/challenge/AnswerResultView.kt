/*
 * Shows the result for the user's answer: the explanation text and the answer image, or hides the
 * whole answer area when there is neither. The text comes from the injected ContentGenerator and
 * the image path from the question. Both go to TextImagePanel.updateContent, which shares space
 * between them. This class then sets the container's visibility and the text alignment. Kotlin
 * runs the superclass constructor first, so textView is already bound when this init block
 * rescales and styles it.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.U

open class AnswerResultView(
    view: ViewGroup,
    answerContainerId: Int,
    textViewId: Int, imageViewId: Int,
    private val contentGenerator: ContentGenerator
) : TextImagePanel(view, textViewId, imageViewId), ChallengeView {

    private val answerContainer: View

    override fun reset() {
    }

    override fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        val question = userChoice.question
        val explanation = contentGenerator.getDisplayText(view.context, userChoice)
        // With no question there is no image path, so only the explanation can fill the panel.
        val imagePath = if (question != null) question.answerImagePath else ""

        // The view scrolls, so a long explanation could otherwise keep the previous answer's
        // scroll offset.
        textView.scrollTo(0, 0)
        super.updateContent(explanation, imagePath)

        val hasAnswer = AppKitUtils.hasText(explanation)
        val hasImage = AppKitUtils.hasText(imagePath)
        if (!hasAnswer && !hasImage) {
            // INVISIBLE rather than GONE keeps the container's layout space, so the surrounding
            // views do not shift between answers.
            answerContainer.visibility = View.INVISIBLE
        } else {
            answerContainer.visibility = View.VISIBLE
            // Text sharing the panel with an image is centred horizontally, while text on its own
            // starts at the leading edge.
            if (hasAnswer && hasImage)
                textView.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            else
                textView.gravity = Gravity.TOP or Gravity.START
        }
    }

    init {
        answerContainer = view.findViewById(answerContainerId)

        // Adjust text size
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            U.UI.toScreenX(textView.textSize.toInt()).toFloat()
        )
        // This lets explanations longer than the view's share of height be scrolled by touch.
        textView.movementMethod = ScrollingMovementMethod.getInstance()
        // The layout's own typeface is kept unless the application configures a challenge
        // typeface.
        if (QuizEnvironment.getInstance().applicationInformation.challengeTextTypeFace != null) {
            textView.typeface =
                QuizEnvironment.getInstance().applicationInformation.challengeTextTypeFace
        }
    }
}
