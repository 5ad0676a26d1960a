/*
 * Draws a horizontal progress bar of max equal segments, filling the first count of them, with the
 * view clipped to a rounded outline. setProgress stores both numbers and invalidates, and onDraw
 * then lays the segments out across the current width. When count equals max, the alpha override
 * is skipped, so every segment keeps the full alpha of its color.
 */
package jp.co.renmeto.quiz_kit.view.drill.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

class GageView : View {
    private var max = 0
    private var count = 0
    private var bounds: Rect
    private var segmentRect: RectF
    private var paint: Paint
    private var path: Path

    init {
        bounds = Rect()
        segmentRect = RectF()
        paint = Paint()
        path = Path()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // 角丸の輪郭で切り抜く
        clipToOutline = true // setとget両方定義されている
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    /**
     * Nothing is drawn until a call here passes a max above zero.
     */
    fun setProgress(max: Int, count: Int) {
        this.max = max
        this.count = count
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Returning early also prevents the division by max below.
        if (max <= 0) {
            return
        }
        bounds.set(0, 0, width, height)
        // For example, a width of 300 px with max 10 gives segments 30 px wide. Segment 1 spans 0
        // to 27 after the 3 px stroke gap, and segment 2 spans 30 to 57.
        val segment_width: Float = bounds.width().toFloat() / max
        // Above 50 segments the gap drops to zero, so narrow segments are not eaten away by their
        // gaps.
        val stroke: Float = if (max > 50) 0f else 3f
        val clear_flag: Boolean = count == max
        for (i in 1..max) {
            segmentRect.left = (bounds.left + (i - 1) * segment_width).toFloat()
            segmentRect.top = 0f
            segmentRect.right = (bounds.left + i * segment_width).toFloat() - stroke
            segmentRect.bottom = height.toFloat()
            // 残ステージ
            paint.color = (if (i <= count) -0x10000 else -0x1000000)
            // Setting paint.color also sets alpha from the color value, so this override must come
            // after it. Skipping it leaves the color's own alpha in place.
            if (!clear_flag) {
                paint.alpha = if (i <= count) 85 else 63
            }
            path.reset()
            path.addRect(segmentRect, Path.Direction.CW)
            canvas.drawPath(path, paint)

            //角丸の設定
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) {
                    // For example, a 20 px tall view at density 2 gives a radius of 20 px.
                    val radius: Float = 0.5f * this@GageView.height * v.getResources().getDisplayMetrics().density
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius)
                }
            }
        }
    }
}
