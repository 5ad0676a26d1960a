/*
 * Shows the answer side of a quiz result inside a base view: a text made by
 * QuestionResultContentGenerator and the question's answer image. setUserChoice resizes the text
 * only when the question type changes. It then fills the text and image through
 * TextImageViewHolder.setContent, and either hides the base view or sets the text alignment,
 * depending on which of the two are present.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import g7.QuestionResultContentGenerator
import j6.AppSettings
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import v6.AudioPathResolver

open class TextImageAnswerViewHolder constructor(
        view: ViewGroup,
        baseViewID: Int,
        textViewId: Int,
        imageViewId: Int,
        private val questionResultContentGenerator: QuestionResultContentGenerator) :
        TextImageViewHolder(view, textViewId, imageViewId), AnswerViewHolder {
    private val baseView: View = view.findViewById(baseViewID)

    /**
     * Starts at NONE, so the first setUserChoice applies a text size unless the challenge's type
     * is itself NONE.
     */
    private var lastQuestionType: QuestionType = QuestionType.NONE

    init {
        // Lets long answer text scroll inside the text view. scrollTo(0, 0) in setUserChoice
        // resets that scroll for each new answer.
        textView.movementMethod = ScrollingMovementMethod.getInstance()

        val appSettings = AppSettings.instance
        // Without a configured typeface, the view keeps its default one.
        if (appSettings.styleConfig().challengeTextTypeFace != null) {
            textView.typeface = appSettings.styleConfig().challengeTextTypeFace
        }
    }

    override fun onOutQuestion() {

    }

    override fun setUserChoice(challenge: Challenge, userChoice: UserChoice) {
        if(lastQuestionType != challenge.quizCategory.questionType) {
            lastQuestionType = challenge.quizCategory.questionType
            // The size comes from the type's dimension resource, is scaled by
            // AudioPathResolver.scaleTextSize, and is set in pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AudioPathResolver.instance.scaleTextSize(
                    view.context.resources.getDimensionPixelSize(lastQuestionType.answerTextSizeResID)).toFloat())
        }

        val question = userChoice.question
        val resultContent = questionResultContentGenerator.resultText(
                view.context, userChoice)
        val imagePath = question.answerImagePath

        // 上から表示する
        textView.scrollTo(0, 0)

        super.setContent(resultContent, imagePath)
        // When both are blank, INVISIBLE keeps the layout space. With both text and image, the
        // text is centered horizontally at the top. With only one of them, the text is aligned to
        // the start.
        if (resultContent.isBlank() && imagePath.isBlank()) {
            baseView.visibility = View.INVISIBLE
        } else {
            baseView.visibility = View.VISIBLE
            if (resultContent.isNotBlank() && imagePath.isNotBlank()) {
                textView.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            } else {
                textView.gravity = Gravity.TOP or Gravity.START
            }
        }

    }
}
