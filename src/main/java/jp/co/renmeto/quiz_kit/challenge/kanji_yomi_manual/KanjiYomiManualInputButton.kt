/*
 * Draws a choice button for the manual kanji-reading input. Each onDraw picks a background from
 * status, lets the base class draw, then centers the title on top, sized from the view width. Text
 * appears only for a non-UNUSED status with a non-blank title.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.button.InputQuestionButton
import jp.co.renmeto.quiz_kit.challenge.button.QuestionButtonStatus
import jp.co.renmeto.quiz_kit.util.U

/**
 * 選択ボタン
 */
internal class KanjiYomiManualInputButton(context: Context, attrs: AttributeSet?) : InputQuestionButton(context, attrs) {
    private val bounds = Rect(0, 0, 0, 0)

    init {
        // Elevation exists only from API 21, so older devices draw no shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            elevation = U.UI.dpToPx(2).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0, 0, width, height)
        when (status) {
            QuestionButtonStatus.USED -> {
                setBackgroundResource(R.drawable.qk_challenge_user_io_button_used_background)
            }
            else -> {
                setBackgroundResource(R.drawable.qk_challenge_user_io_button_selected_background)
            }
        }
        super.onDraw(canvas)
        if (status != QuestionButtonStatus.UNUSED && buttonTitle.isNotBlank()) {
            // A 100 px wide button gets 50 px text if the first character is small kana, else 60
            // px.
            paint.textSize = width * if (U.isSmallKana(buttonTitle[0])) {
                0.5f
            } else {
                0.6f
            }
            when (status) {
                QuestionButtonStatus.USED -> {
                    this.paint.color = ContextCompat.getColor(context, R.color.qk_challenge_button_manual_question_input_button_textColor)
                }
                else -> {
                    // Statuses other than USED shrink the text 6% more and gray it, so 60 px
                    // becomes 56.4 px.
                    this.paint.textSize = (this.paint.textSize * 0.94).toFloat()
                    this.paint.color = Color.GRAY
                }
            }
            U.UI.drawCenteredText(canvas, buttonTitle, bounds, paint)
        }
    }

}
