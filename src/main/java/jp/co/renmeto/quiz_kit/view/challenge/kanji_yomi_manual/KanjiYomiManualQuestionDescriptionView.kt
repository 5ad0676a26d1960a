/*
 * Draws a kanji reading question as one sentence: the target word sits centred, the text before it
 * is right-aligned to its left and the text after it starts at its right edge, and the word is
 * underlined whenever either side has non-blank text. The prompt is cut into these three parts by
 * splitting description on description2. drawContent does this on the view canvas with the paints
 * built in init, while descriptionImage repeats the same layout in black on a fixed 640x424 bitmap
 * for sharing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import j6.AppSettings

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.DrawableQuestionDescriptionView

import v6.AudioPathResolver
import v6.TextMetrics

class KanjiYomiManualQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : DrawableQuestionDescriptionView(context, attrs) {
    companion object {
    }
    /** 問題文（単語）の描画 */
    private val wordPaint: Paint
    /** 問題文（前後の文字列）の描画 */
    private val readingPaint: Paint
    /** 問題文（長い前後の文字列）の描画 */
    private val subReadingPaint: Paint
    /** 下線の描画 */
    private val linePaint: Paint

    /**
     * wordPaint must be built first because the size of the other three paints comes from its text
     * size. For example, a word size of 100 px gives 60 px for readingPaint, 40 px for
     * subReadingPaint and a 5 px underline stroke. The shared challenge typeface is applied only
     * when it is set; otherwise Paint keeps its default.
     */
    init {
        this.wordPaint = Paint().apply {
            color = Color.WHITE
            textSize = AudioPathResolver.scaleTextSize(context.resources.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_word_textSize))
            if (AppSettings.settings().challengeTextTypeFace != null) {
                this.typeface = AppSettings.settings().challengeTextTypeFace
            }
        }
        this.readingPaint = Paint().apply {
            color = Color.WHITE
            textSize = (this@KanjiYomiManualQuestionDescriptionView.wordPaint.getTextSize() * 0.6).toFloat()
            if (AppSettings.settings().challengeTextTypeFace != null) {
                this.typeface = AppSettings.settings().challengeTextTypeFace
            }
        }
        this.subReadingPaint = Paint().apply {
            color = Color.WHITE
            textSize = (this@KanjiYomiManualQuestionDescriptionView.wordPaint.getTextSize() * 0.4).toFloat()
            if (AppSettings.settings().challengeTextTypeFace != null) {
                this.typeface = AppSettings.settings().challengeTextTypeFace
            }
        }
        this.linePaint = Paint().apply {
            color = Color.WHITE
            strokeWidth = (this@KanjiYomiManualQuestionDescriptionView.wordPaint.getTextSize() * 0.05).toFloat()
            style = Paint.Style.STROKE
        }
    }

    /**
     * Returns null when no question is set. Otherwise it decodes the share background, scales it
     * to 640x424 and draws it onto a fresh ARGB_8888 bitmap of the same size before laying out the
     * text.
     */
    override fun descriptionImage(): Bitmap? {
        val question = question ?: return null
        val srcBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.qk_challenge_question_share_image_background), 640, 424, false)
        val dstImage = Bitmap.createBitmap(640, 424, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dstImage)
        canvas.drawBitmap(srcBitmap, 0f, 0f, Paint().apply { this.isAntiAlias = true})
        // description2 must occur in description so the split yields at least two parts. Only the
        // first two parts are drawn.
        val texts = question.description.split(question.description2)
        val leftText = texts[0]
        val word = question.description2
        val rightText = texts[1]
        val wordPaint = Paint().apply {
            this.isAntiAlias = true
            color = Color.BLACK
            // The text size shrinks as the whole sentence gets longer, capped at 120. A
            // 20-character description gives 48/20*10 = 24; a 3-character one gives 160, which is
            // cut to 120.
            textSize = 48f / question.description.length * 10
            if (textSize > 120f) {
                textSize = 120f
            }
        }
        val readingPaint = Paint().apply {
            this.isAntiAlias = true
            color = Color.BLACK
            textSize = (wordPaint.getTextSize() * 0.6).toFloat()
        }
        val linePaint = Paint().apply {
            color = Color.BLACK
            strokeWidth = (wordPaint.getTextSize() * 0.05).toFloat()
            style = Paint.Style.STROKE
        }

        val textWidth = wordPaint.measureText(word)
        val x = (640f - textWidth) / 2f
        // 212 is half of the 424 px height, so adding half the text size centres the baseline
        // roughly on the image.
        val y = 212f + wordPaint.getTextSize() / 2f
        // The left text ends exactly where the word begins; rightX is the word's right edge, and
        // the right text starts there.
        val leftX = x - readingPaint.measureText(leftText)
        val rightX = x + textWidth

        canvas.drawText(leftText, leftX, y, readingPaint)
        canvas.drawText(word, x, y, wordPaint)
        if (leftText.isNotBlank() || rightText.isNotBlank()) {
            // The underline covers only the word and lies four stroke widths below the baseline,
            // so it scales with the text size.
            canvas.drawLine(x, y + linePaint.getStrokeWidth() * 4, rightX, y + linePaint.getStrokeWidth() * 4, linePaint)
        }
        canvas.drawText(rightText, rightX, y, readingPaint)
        return dstImage
    }

    override fun drawContent(canvas: Canvas) {
        val question = question ?: return
        val texts = question.description.split(question.description2)
        val leftText = texts[0]
        val word = question.description2
        val rightText = texts[1]
        // 前後の文字列が長い場合は小さいフォントで描画する
        val subPaint =
            if (leftText.length > 4 || rightText.length > 4) {
                subReadingPaint
            } else {
                readingPaint
            }
        val textMetrics = TextMetrics(wordPaint, word)
        val textWidth = wordPaint.measureText(word)
        val x = (width - textWidth) / 2f
        // Centres the word's measured height in the view, then shifts down by the baseline offset
        // from TextMetrics, because drawText positions text by its baseline.
        val y = (height - textMetrics.textHeight) / 2f + textMetrics.baseline
        val leftX = x - subPaint.measureText(leftText)
        val rightX = x + textWidth
        // 前の文字列の描画
        canvas.drawText(leftText, leftX, y, subPaint)
        // 本題単語の描画
        canvas.drawText(word, x, y, wordPaint)
        // 本題単語の下線
        if (leftText.isNotBlank() || rightText.isNotBlank()) {
            canvas.drawLine(x, y + linePaint.strokeWidth * 4, rightX, y + linePaint.strokeWidth * 4, linePaint)
        }
        canvas.drawText(rightText, rightX, y, subPaint)
    }
}
