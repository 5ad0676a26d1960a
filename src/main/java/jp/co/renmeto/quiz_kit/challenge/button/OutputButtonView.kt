/*
 * Draws an answer slot from three bitmaps chosen by status, then its title centered on top when
 * the slot is not unused. The bitmaps sit in this class's own companion, so the first instance
 * decodes them and later ones share them, apart from the choice button's cache.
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
 * 回答欄：ボタン型
 */
class OutputButtonView : OutputQuestionButton {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (bitmaps == null) {
            val selected = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_selected)
            val used = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_used)
            val unused = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_user_io_button_unused)
            bitmaps = ButtonBitmaps(selected, used, unused)
        }
        paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_question_output_button_textColor)
    }

    private val bounds = Rect(0, 0, 0, 0)

    // ドロー
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val from = bitmaps
        if (from != null) {
            // Rect.set through the indexed operator makes bounds cover the whole view, the area
            // the bitmap is scaled into.
            bounds[0, 0, width] = height
            val bitmap = when (status) {
                QuestionButtonStatus.USED -> from.used
                QuestionButtonStatus.SELECTED -> from.selected
                else -> from.unused
            }
            canvas.drawBitmap(bitmap, from.sourceRect, bounds, null)
        }
        // The blank check also guards buttonTitle[0]; a 90-pixel slot gets 45 when U.isSmallKana
        // accepts the first character, else 54.
        if (status != QuestionButtonStatus.UNUSED && !buttonTitle.isBlank()) {
            val textSize = width * (if (U.isSmallKana(buttonTitle[0])) .5f else .6f)
            paint.textSize = textSize
            U.UI.drawCenteredText(canvas, buttonTitle, bounds, paint)
        }
    }

    companion object {
        private var bitmaps: ButtonBitmaps? = null
    }
}
