/*
 * Draws a choice button as a filled rounded rectangle in theme colors and shows its title only
 * once the slot is used. Setting the title also hides the view when the title is blank. Theme
 * colors and padding are read by the first instance into a companion that later ones share, and
 * the first measurement fixes the text size.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.U

/*
 * 選択肢：丸ボタン型
 */
class InputRoundButtonView : InputQuestionButton, InputButton {
    override var buttonTitle = ""
        get() {
            return field
        }
        set(value) {
            // The parent's title is updated before visibility changes; a blank title gives GONE,
            // so the button takes no layout space.
            super.buttonTitle = value
            visibility = if (value.isNotBlank()) View.VISIBLE else View.GONE
            field = value
        }

    private var minHeight = 0
    private var textSize = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (theme == null) {
            theme = ThemeColors(ContextCompat.getColor(context, R.color.qk_theme_menu_background),
                    ContextCompat.getColor(context, R.color.qk_theme_tint),
                    ContextCompat.getColor(context, R.color.qk_theme_text_color),
                    context.resources.getDimensionPixelSize(R.dimen.qk_padding_s))
        }
    }

    /** Viewの幅を計算します */
    override fun measureWidth(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        // Only the first call sets minHeight and a text size of half the incoming height value;
        // later calls reuse them. With 80, padding 8 and a parent width of 50, the result is
        // max(80, 66) = 80.
        if (minHeight == 0) {
            minHeight = heightMeasureSpec
            textSize = (heightMeasureSpec * 1 / 2).toFloat()
            paint.textSize = textSize
        }
        val padding = theme?.padding ?: 0
        return Math.max(minHeight, super.measureWidth(widthMeasureSpec, heightMeasureSpec) + padding * 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (theme != null) {
            rect[0, 0, width] = height
            paint.color = if (status == QuestionButtonStatus.SELECTED) theme!!.selectedColor else theme!!.normalColor
            // The float drawRoundRect overload exists from API 21, so older devices get square
            // corners.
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
}
