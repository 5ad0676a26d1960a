/*
 * Draws an output button for the manual kanji-reading challenge: the base class draws first, then
 * the title is centered on top in a fixed color set once at construction.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.OutputQuestionButton
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus
import jp.co.renmeto.quiz_kit.util.U

internal class KanjiYomiManualOutputButton(context: Context, attrs: AttributeSet?) : OutputQuestionButton(context, attrs) {
    private val bounds = Rect(0, 0, 0, 0)

    init {
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_manual_question_output_button_textColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bounds.set(0, 0, width, height)
        if (status != QuestionButtonStatus.UNUSED && buttonTitle.isNotBlank()) {
            // Larger than the input button's text: a width of 100 px gives 80 px for leading small
            // kana, else 90 px.
            paint.textSize = width * if (U.isSmallKana(buttonTitle[0])) {
                0.8f
            } else {
                0.9f
            }
            U.UI.drawCenteredText(canvas, buttonTitle, bounds, paint)
        }
    }

    /**
     * Both effect hooks are no-ops, so this button shows no effect.
     */
    override fun showEffect() {}

    override fun hideEffect() {}
}
