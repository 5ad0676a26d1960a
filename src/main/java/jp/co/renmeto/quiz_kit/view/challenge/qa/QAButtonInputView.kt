/*
 * Creates ten styled buttons once, at construction, and adds them as children. onLayout then
 * places them in a 5×2 grid with equal gaps. Each button's frame is passed to
 * Dismisser.layoutFrame. Callers reach the buttons through buttonViews, in row-major order.
 */
package jp.co.renmeto.quiz_kit.view.challenge.qa

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button

import jp.co.renmeto.quiz_kit.R

import dismiss.Dismisser

// 5列×2行のボタンを並べる回答入力ビュー
open class QAButtonInputView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private val columnCount = 5
    private val rowCount = 2
    /**
     * This must stay below columnCount and rowCount because property initializers run in order. If
     * it were moved above them, both counts would still read 0 and no buttons would be created.
     */
    val buttonViews: List<Button> = createButtonViews()

    private fun createButtonViews(): List<Button> {
        val uiButtonViews = mutableListOf<Button>()
        val buttonsCount = columnCount*rowCount
        for (n in 0 until buttonsCount) {
            val buttonView = Button(context)
            QAU.applyButtonStyle(buttonView, R.dimen.qk_qa_icon_textSize)
            addView(buttonView)
            uiButtonViews.add(buttonView)
        }
        return uiButtonViews
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Positions are recomputed only when the view's bounds change.
        if (!changed) return
        val iconWidth = context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_width)
        val iconHeight = context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_height)
        // The leftover width is split into columnCount + 1 equal gaps using integer division. For
        // example, a width of 600 with an iconWidth of 100 gives (600 - 500) / 6 = 16, and the
        // remaining 4 px stay unused on the right. If the view is narrower than the icons, the gap
        // becomes negative.
        val dx = (r - l - columnCount * iconWidth)/(columnCount + 1)
        val dy = (b - t - rowCount * iconHeight)/(rowCount + 1)
        // 各ボタンを等間隔のグリッドに配置する
        for (r in 0 until rowCount) {
            for (c in 0 until columnCount) {
                // Row-major index, so row 1, column 2 gives 1*5 + 2 = 7.
                val index = r*columnCount + c
                val buttonView = buttonViews[index]
                Dismisser.layoutFrame(buttonView,
                        c*iconWidth + (c+1)*dx,
                        r*iconHeight + (r+1)*dy,
                        iconWidth,
                        iconHeight)
            }
        }
    }
}
