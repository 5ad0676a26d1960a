package jp.co.renmeto.quiz_kit.service.award

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo

/**
 * Draws a certificate page: the info's image as the background, its texts centred over it.
 */
class AwardCertificateGenerator(private val context: Context, private val info: AwardCertificateInfo) {
    private var certificate: Bitmap? = null

    /**
     * Null when the info's image cannot be decoded.
     */
    fun generate(): Bitmap? {
        // decodeResource gives null for an image it cannot read. Returning early leaves
        // certificate unset, so a later getShare tries again.
        val background = BitmapFactory.decodeResource(context.resources, info.imageResId) ?: return null
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A null source rect takes the whole image, and the destination rect stretches it to the
        // full 600x800 page whatever its own size.
        canvas.drawBitmap(background, null, Rect(0, 0, WIDTH, HEIGHT), null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        paint.textAlign = Paint.Align.CENTER
        val lines = listOf(
            info.title(context) to 48f,
            info.targetName(context) to 36f,
            info.targetSubName(context) to 28f,
            info.messageTop(context) to 24f,
            info.messageMiddle(context) to 24f,
            info.messageBottom(context) to 24f
        )
        // This is the first baseline. Each line moves y down by 2.5 times its size: 140, 260, 350,
        // 420, 480, 540, so all six fit inside 800.
        var y = 140f
        for ((text, size) in lines) {
            paint.textSize = size
            // With Align.CENTER, x is the middle of the text, so every line is centred at 300. y
            // is the baseline.
            canvas.drawText(text, WIDTH / 2f, y, paint)
            y += size * 2.5f
        }
        certificate = bitmap
        return bitmap
    }

    /**
     * The image to share is the certificate page itself, drawn now if generate has not run.
     */
    fun getShare(): Bitmap? = certificate ?: generate()

    companion object {
        private const val WIDTH = 600
        private const val HEIGHT = 800
    }
}
