/*
 * Draws the question sentence with the target word centered at full size, the surrounding text at
 * 60% size on either side, and an underline under the word when there is surrounding text.
 * drawContent renders this on the view's canvas in white, using the app typeface if one is set.
 * renderToBitmap repeats the same layout in black on a fixed 640×424 image.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.CanvasQuestionView
import jp.co.renmeto.quiz_kit.util.TextMetrics
import jp.co.renmeto.quiz_kit.util.U

internal class KanjiYomiManualQuestionDescriptionView(context: Context, attrs: AttributeSet) : CanvasQuestionView(context, attrs) {
    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = U.UI.shrinkIfSmall(context.resources.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_word_textSize)).toFloat()
        // The typeface is replaced only when the app supplies one; otherwise Paint keeps its
        // default.
        if (QuizEnvironment.instance.applicationInformation.challengeTextTypeFace != null) {
            typeface = QuizEnvironment.instance.applicationInformation.challengeTextTypeFace
        }
    }

    private val sidePaint = Paint().apply {
        color = Color.WHITE
        textSize = (textPaint.textSize * 0.6).toFloat()
        if (QuizEnvironment.instance.applicationInformation.challengeTextTypeFace != null) {
            typeface = QuizEnvironment.instance.applicationInformation.challengeTextTypeFace
        }
    }

    private val linePaint = Paint().apply {
        color = Color.WHITE
        // The stroke is 5% of the word size, so line thickness scales with the text.
        strokeWidth = (textPaint.textSize * 0.05).toFloat()
        style = Paint.Style.STROKE
    }

    override fun drawContent(canvas: Canvas?, showAnswer: Boolean) {
        if (canvas == null) return

        // Destructuring needs at least two parts, so description2 must occur inside description;
        // before is the text ahead of its first occurrence.
        val (before, after) = question.description.split(question.description2)

        val answerMetrics = TextMetrics(textPaint, question.description2)

        // This is the x where the word starts so that it is horizontally centered; before ends at
        // this point and after starts at end.
        val center = (width - textPaint.measureText(question.description2)) / 2
        // The baseline comes from the word's TextMetrics, and the smaller side texts reuse it so
        // all three share one baseline.
        val baseLine = ((height - answerMetrics.height) / 2 + answerMetrics.ascent).toFloat()

        val start = center - sidePaint.measureText(before)
        val end = center + textPaint.measureText(question.description2)

        canvas.drawText(before, start, baseLine, sidePaint)
        canvas.drawText(question.description2, center, baseLine, textPaint)

        // underline the word only when it is surrounded by other text
        if (before.isNotBlank() || after.isNotBlank()) {
            val lineY = baseLine + linePaint.strokeWidth * 4
            canvas.drawLine(center, lineY, end, lineY, linePaint)
        }

        canvas.drawText(after, end, baseLine, sidePaint)
    }

    override fun renderToBitmap(): Bitmap {
        // The share background is stretched to exactly 640×424 so it fills the output bitmap.
        val bg = BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_question_share_image_background).let {
            Bitmap.createScaledBitmap(it, 640, 424, false)
        }

        return Bitmap.createBitmap(640, 424, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawBitmap(
                    bg,
                    0f, 0f, Paint().apply {
                        isAntiAlias = true
                    })

                val (before, after) = question.description.split(question.description2)

                val texPaint = Paint().apply {
                    isAntiAlias = true
                    color = Color.BLACK
                    // The size depends on the whole sentence length: 480 / length, capped at 120.
                    // So 8 characters give 60 px, and 3 characters would give 160 px but get 120.
                    textSize = 48f / question.description.length * 10
                    if (textSize > 120) {
                        textSize = 120f
                    }
                }
                val sidePaint = Paint().apply {
                    isAntiAlias = true
                    color = Color.BLACK
                    textSize = (texPaint.textSize * 0.6).toFloat()
                }
                val linePaint = Paint().apply {
                    color = Color.BLACK
                    strokeWidth = (texPaint.textSize * 0.05).toFloat()
                    style = Paint.Style.STROKE
                }

                val center = (640 - texPaint.measureText(question.description2)) / 2
                // The baseline sits half the word size below the vertical middle (212 = 424 / 2),
                // e.g. 60 px text is drawn at y = 242.
                var verticalCenter = texPaint.textSize / 2
                verticalCenter += 212

                val start = center - sidePaint.measureText(before)
                val end = center + texPaint.measureText(question.description2)
                drawText(before, start, verticalCenter, sidePaint)
                drawText(question.description2, center, verticalCenter, texPaint)

                if (before.isNotBlank() || after.isNotBlank()) {
                    val lineY = verticalCenter + linePaint.strokeWidth * 4
                    drawLine(center, lineY, end, lineY, linePaint)
                }

                drawText(after, end, verticalCenter, sidePaint)
            }
        }

    }

}
