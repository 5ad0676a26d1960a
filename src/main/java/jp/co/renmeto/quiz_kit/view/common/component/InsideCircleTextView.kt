/*
 * Draws non-blank text in gray, centered on a white circle whose radius is half the canvas width.
 * Blank text falls back to normal TextView drawing. The non-blank path does not call super.onDraw,
 * so only the circle and this text appear.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

class InsideCircleTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyle) {

    override fun onDraw(canvas: Canvas) {

        val text = text
        if (text.isBlank()) {
            super.onDraw(canvas)
            return
        }

        // A copy, so setting the colors does not alter the view's own paint.
        val paint = Paint(paint)

        // 白丸描画
        paint.color = Color.WHITE
        // The radius comes from the width only, so in a view shorter than it is wide the circle
        // runs past the top and bottom.
        canvas.drawCircle(
            (canvas.width / 2).toFloat(),
            (canvas.height / 2).toFloat(),
            (canvas.width / 2).toFloat(),
            paint
        )

        // テキスト描画
        drawCenteredText(canvas)
    }

    fun drawCenteredText(canvas: Canvas) {

        val bounds = Rect(0, 0, canvas.width, canvas.height)
        val paint = Paint(paint)
        paint.color = Color.GRAY

        val fm = paint.fontMetrics
        val textWidth = paint.measureText(text, 0,text.length)
        val x = bounds.centerX() - textWidth / 2
        val super95 = .95f
        // The baseline shifts down by 0.95 times the average of four font metrics. For example,
        // ascent -28, top -32, descent 7 and bottom 9 give y = centerY + 10.45.
        val y =  bounds.centerY() - (fm.ascent + fm.top + fm.descent + fm.bottom) * super95/ 4
        canvas.drawText(text,0,text.length, x, y, paint)
    }
}
