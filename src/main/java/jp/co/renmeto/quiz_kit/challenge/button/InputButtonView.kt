/*
 * Draws a choice button from three shared bitmaps picked by its status, and, unless it is unused,
 * its title centered on top. The bitmaps are decoded by the first view constructed and kept in the
 * companion for every later one.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.U

/*
 * 選択肢：ボタン型
 */
class InputButtonView : InputQuestionButton {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (bitmaps == null) {
            val selected = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_selected)
            val used = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_used)
            val unused = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_unused)
            bitmaps = ButtonBitmaps(selected, used, unused)
        }
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_question_input_button_textColor)
    }

    private val bounds = Rect(0, 0, 0, 0)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val buttonBitmaps = bitmaps
        if (buttonBitmaps != null) {
            // The indexed set calls Rect.set, so bounds becomes 0, 0, width, height, the area the
            // bitmap is scaled into.
            bounds[0, 0, width] = height
            val bitmap = when (status) {
                QuestionButtonStatus.USED -> buttonBitmaps.used
                QuestionButtonStatus.SELECTED -> buttonBitmaps.selected
                else -> buttonBitmaps.unused
            }
            canvas.drawBitmap(bitmap, buttonBitmaps.sourceRect, bounds, null)
        }
        // Blank titles are skipped, which also keeps buttonTitle[0] off an empty string. Text size
        // follows width: a 100-pixel button uses 50 when U.isSmallKana accepts the first
        // character, else 60.
        if (status != QuestionButtonStatus.UNUSED && !buttonTitle.isBlank()) {
            val textSize = width * (if (U.isSmallKana(buttonTitle[0])) 0.5f else 0.6f)
            paint.textSize = textSize
            U.UI.drawCenteredText(canvas, buttonTitle, bounds, paint)
        }
    }

    companion object {
        private var bitmaps: ButtonBitmaps? = null // static
    }
}
