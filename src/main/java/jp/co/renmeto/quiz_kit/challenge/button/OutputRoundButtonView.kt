/*
 * Draws an answer slot as a filled rounded rectangle, colored by whether it is selected, and
 * writes its title only when the slot is used. Theme colors and padding are read by the first
 * instance into a companion shared by later ones, and the first measurement fixes both the minimum
 * width and the text size.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.U

/*
 * 回答欄：丸ボタン型
 */
class OutputRoundButtonView(context: Context, attrs: AttributeSet?) : OutputQuestionButton(context, attrs) {
    private var minHeight = 0
    private var textSize = 0f

    /** Viewの幅を計算します */
    override fun measureWidth(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        // Only the first call sets these, so the text size stays half of the first height value
        // even if later heights differ; 60 gives 30. The returned width never drops below that
        // first height.
        if (minHeight == 0) {
            minHeight = heightMeasureSpec
            textSize = (heightMeasureSpec * 1 / 2).toFloat()
            paint.textSize = textSize
        }
        val padding = theme?.padding ?: 0
        return Math.max(minHeight, super.measureWidth(widthMeasureSpec, heightMeasureSpec) + padding * 2)
    }

    // ドロー
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (theme != null) {
            rect[0, 0, width] = height
            paint.color = if (status == QuestionButtonStatus.SELECTED) theme!!.selectedColor else theme!!.normalColor
            // Before API 21 the float drawRoundRect overload is unavailable, so a plain rectangle
            // is drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), theme!!.padding.toFloat(), theme!!.padding.toFloat(), paint)
            } else {
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            }
            if (status == QuestionButtonStatus.USED) {
                paint.textSize = textSize
                paint.color = theme!!.textColor
                U.UI.drawCenteredText(canvas, buttonTitle, rect, paint)
            }
        }
    }

    companion object {
        private var theme: ThemeColors? = null
    }

    init {
        if (theme == null) {
            theme = ThemeColors(ContextCompat.getColor(context, R.color.qk_theme_menu_background),
                    ContextCompat.getColor(context, R.color.qk_theme_background),
                    ContextCompat.getColor(context, R.color.qk_theme_text_color),
                    context.resources.getDimensionPixelSize(R.dimen.qk_padding_s))
        }
    }
}
