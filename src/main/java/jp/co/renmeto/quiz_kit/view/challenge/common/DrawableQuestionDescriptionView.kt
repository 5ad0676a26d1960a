/*
 * Base view that draws a question description on a canvas. onDraw does nothing until a question is
 * set and otherwise hands off to drawContent. drawImage is a helper that draws the question's
 * image fitted and centred in a given box.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import util.AudioPathResolver

abstract class DrawableQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : QuestionDescriptionView(context, attrs, defStyle) {

    init {
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        if (question == null) {
            return
        }
        drawContent(canvas)
    }

    protected fun drawImage(canvas: Canvas, l: Int, t: Int, r: Int, b: Int) {
        val q = question ?: return
        val lr = r - l
        val tb = b - t

        val bitmap = BitmapManager.createBitmap(context, AudioPathResolver.resolveImagePath(context, q.imagePath))
        val paint = Paint()
        paint.isAntiAlias = true

        val lbitmap = bitmap.width
        val tbitmap = bitmap.height
        val lrate = lr.toDouble() / lbitmap.toDouble()
        val trate = tb.toDouble() / tbitmap.toDouble()

        // The smaller ratio fits the whole image in the box while keeping its aspect ratio. For
        // example, a 400x100 image in a 200x100 box gives ratios of 0.5 and 1.0, so 0.5 is used
        // and the image is drawn at 200x50.
        val rate = if (lrate < trate) lrate else trate
        val srcRect = Rect(0, 0, bitmap.width, bitmap.height)

        // 中央に配置
        val lmbitmap = (bitmap.width.toDouble() * rate).toInt()
        val lposition = l + (lr - lmbitmap) / 2
        val tmbitmap = (bitmap.height.toDouble() * rate).toInt()
        // Leftover space is split evenly on both sides, so in that example tposition is t + 25.
        val tposition = t + (tb - tmbitmap) / 2
        val dstRect = Rect(lposition, tposition, lposition + lmbitmap, tposition + tmbitmap)
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
    }
}
