/*
 * A handwriting surface that records touch strokes as Paths in half-resolution coordinates. Each
 * frame, all paths are redrawn into an offscreen bitmap, which is then stretched over the full
 * view. Touches can be forwarded to another view, either every event or, while no stroke is in
 * progress, only those inside a given area. The drawing flag ties the touch handlers together, and
 * the dirty flag gates clear. Undo drops the last stroke and clear drops them all.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import audio.AudioPathResolver

class TegakiView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : View(context, attrs, defStyle) {


    /**
     * Used only to blit the offscreen bitmap onto the view canvas.
     */
    private val bitmapPaint = Paint(Paint.DITHER_FLAG)
    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null
    /**
     * True from startStroke until endStroke. While true, area forwarding is skipped and touches
     * outside the view still extend the stroke.
     */
    private var drawing = false
    /**
     * Set whenever a stroke starts and reset only by clear.
     */
    private var dirty = false
    private var currentPath: Path? = null
    private var lastX = 0f
    private var lastY = 0f
    private var strokePaint: Paint
    private val drawRect = Rect(0, 0, 0, 0)

    private val scaledBounds = Rect(0, 0, 0, 0)
    /**
     * Touch coordinates and the bitmap size are both divided by this. A 600x400 view gets a
     * 300x200 bitmap, and a touch at (100,50) is stored as (50,25).
     */
    private val SCALE = 2

    private val paths: MutableList<Path> = ArrayList()

    /**
     * Removes the most recently started stroke. Does nothing when there are no strokes. Leaves
     * dirty unchanged.
     */
    fun undo() {
        if (paths.isEmpty()) return
        paths.removeLast()
        invalidate()
    }

    @Synchronized // スレッド間でのオブジェクトの外部要因による変更を防ぐ
    fun clear() {
        if (!dirty) return
        dirty = false

        paths.clear()
        recreateBitmap()

        invalidate()
    }

    /**
     * Does nothing until onSizeChanged has created the first bitmap canvas.
     */
    fun recreateBitmap() {
        bitmapCanvas ?: return
        createBitmap()
    }

    // タッチイベントを伝搬する先の view と、伝搬するかの判定に用いる領域
    var touchEventPropagationView: View? = null
    /**
     * When null, every event is forwarded and then also used for drawing.
     */
    var touchEventPropagationArea: Rect? = null


    override fun onDraw(canvas: Canvas) {
        // The bitmap is wiped and redrawn from paths each frame, then blitted.
        bitmapCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        for (path in paths) {
            bitmapCanvas?.drawPath(path, strokePaint)
        }

        // Nothing is shown before the first size change creates the bitmap.
        bitmap ?: return
        // Stretching from the half-size bitmap to drawRect doubles stroke widths on screen.
        canvas.drawBitmap(bitmap!!, null, drawRect, bitmapPaint)
    }


    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        drawRect.set(0, 0, w, h)
        // Integer division, so an odd width such as 301 gives a 150px bitmap.
        scaledBounds.set(0, 0, w / SCALE, h / SCALE)

        // Paths survive the new bitmap, because onDraw replays them all.
        createBitmap()
    }

    private fun createBitmap() {
        bitmap?.recycle()

        val bitmap = Bitmap.createBitmap(
            scaledBounds.width(),
            scaledBounds.height(),
            Bitmap.Config.ARGB_8888
        )
        bitmapCanvas = Canvas(bitmap)
        this.bitmap = bitmap
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        var touchProcessedByUnderlyingView = false
        // Inside the area, and while no stroke is in progress, an event goes to the other view and
        // is consumed without drawing.
        if (touchEventPropagationView != null) {
            if (touchEventPropagationArea != null) {
                // 描画中でない場合のみ、領域内のタッチを下位に伝搬する
                if (!drawing) {
                    if (touchEventPropagationArea!!.contains(x.toInt(), y.toInt())) {
                        touchEventPropagationView!!.onTouchEvent(event)
                        touchProcessedByUnderlyingView = true
                    }
                }
            } else {
                touchEventPropagationView!!.onTouchEvent(event)
            }
        }

        if (touchProcessedByUnderlyingView) {
            return true
        }


        // 描画中でなく、描画領域の外をタッチしたとき
        if (!drawing && !drawRect.contains(event.x.toInt(), event.y.toInt())) {
            return true
        }

        if (x < drawRect.left) {
        }

        if (drawRect.right <= x) {
        }

        if (y < drawRect.top) {
        }

        if (drawRect.bottom <= y) {
        }

        // drawRect always starts at (0,0), as set in onSizeChanged, so dx and dy equal the raw
        // coordinates.
        val dx = event.x - drawRect.left
        val dy = event.y - drawRect.top


        // This compares the unmasked action, so extra-finger down and up events match no case.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startStroke(dx, dy)
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                continueStroke(dx, dy)
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                endStroke()
                invalidate()
            }
        }

        return true
    }

    private fun startStroke(x: Float, y: Float) {
        val dx = x / SCALE
        val dy = y / SCALE

        // Marks the view dirty even when a stroke is already in progress. A second down then adds
        // no new path.
        dirty = true
        if (drawing) return

        val path = Path()
        path.moveTo(dx, dy)
        paths.add(path)
        currentPath = path

        lastX = dx
        lastY = dy

        drawing = true
    }

    private fun continueStroke(x: Float, y: Float) {
        val dx = x / SCALE
        val dy = y / SCALE

        if (!drawing) return

        val scaleLineWidth = 4

        val sx = Math.abs(dx - lastX)
        val sy = Math.abs(dy - lastY)
        // Moves shorter than 4 bitmap pixels on both axes are skipped. From last (10,10) to
        // (16,12), quadTo uses (10,10) as the control point and ends at (13,11).
        if (sx >= scaleLineWidth || sy >= scaleLineWidth) {
          currentPath?.quadTo(lastX, lastY, (dx + lastX) / 2, (dy + lastY) / 2)
          lastX = dx
          lastY = dy
        }
    }

    private fun endStroke() {
        if (!drawing) return

        // Finishes the path from the last midpoint to the last accepted point.
        currentPath?.lineTo(lastX, lastY)

        drawing = false
    }

    init {
        bitmapPaint.apply {
            color = Color.WHITE
        }


        strokePaint = Paint().apply {
            isAntiAlias = true
            isDither = true

            color = 0xff0000ff.toInt()
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // Half of lineWidth in bitmap pixels appears as the full lineWidth after the 2x
            // stretch.
            strokeWidth = AudioPathResolver.lineWidth().toFloat() / 2
        }
    }

    /**
     * Every path is redrawn with this one paint, so a new color applies to all existing strokes at
     * the next draw.
     */
    fun setTextColor(color: Int) {
        strokePaint.color = color
    }

    companion object {}
}
