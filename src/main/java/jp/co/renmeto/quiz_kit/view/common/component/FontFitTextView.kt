/*
 * A TextView that shrinks its font so the text fits the view width, and refits whenever the width
 * or the text changes. It measures with a private copy of the paint, starting from the text size
 * captured at construction, so each fit starts from the same size and never grows past it.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue

/**
 * テキスト領域の幅に収まるようにテキストを自動縮小するTextViewです。
 * テキストの領域とフォントサイズに基づいて収まるようにします。
 **/
class FontFitTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyle) {

    /**
     * A copy used for measuring, so trial sizes never touch the view's own paint.
     */
    private val paint = Paint()
    private val originalTextSize: Float

    init {
        paint.set(getPaint())

        // Captured once. Later setTextSize calls do not change it, so every fit restarts from the
        // original size.
        originalTextSize = paint.textSize
    }

    /**
     * テキストに応じたフォントサイズを、テキスト領域に基づいて計算し、そのサイズをセットします。
     *
     * @param text テキスト。
     * @param textWidth テキスト領域。
     **/
    private fun fitTextToWidth(text: String, textWidth: Int) {

        // Width is 0 before layout, so there is nothing to fit yet.
        if (textWidth <= 0) return
        if (originalTextSize <= 0) return

        val possibleTextWidth = textWidth - paddingLeft - paddingRight

        paint.textSize = originalTextSize
        var targetWidth = possibleTextWidth

        // 1つでも半角スペースがあったら目標のテキスト幅を現在のポイントx1引きます。
        if (text.indexOf(" ") > -1) {
            // For example, a 40px text size with 300px of usable width gives a target of 260px
            // when the text contains a space.
            targetWidth -= originalTextSize.toInt()
        }

        // テキスト幅が目標幅を超えないか確認
        var currentTextWidth = paint.measureText(text)
        // Text narrower than the target keeps the original size.
        if (currentTextWidth < targetWidth) {
            //現在のテキスト幅が目的幅に満たない場合は処理を終了
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize)
            return
        }

        //ポイント単位で評価し，二分探索法で近似値を求める
        var minTextSize = 2f
        var maxTextSize = 100f
        // The binary search covers 2 to 100px, compares against the usable width rather than the
        // target, and stops once the range is 1px or less, after 7 halvings.
        while (maxTextSize - minTextSize > 1f) {
            val middleTextSize = (maxTextSize + minTextSize) / 2
            paint.textSize = middleTextSize

            currentTextWidth = paint.measureText(text)
            if (currentTextWidth >= possibleTextWidth) {
                maxTextSize = middleTextSize
            } else {
                minTextSize = middleTextSize
            }
        }

        // Applies 80% of the largest size that fitted, truncated. For example, 37.5 becomes
        // 30.0px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (minTextSize * 0.8).toInt().toFloat())
    }

    /**
     * Only width changes trigger a refit. Height changes leave the size alone.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw) {
            fitTextToWidth(text.toString(), w)
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        fitTextToWidth(text.toString(), width)
    }

}
