/*
 * Lays out a fixed answer grid: output slots in the top half and a matching grid of input tiles in
 * the bottom half, with a fixed-height centre strip between them. The creation hooks build the
 * children as InputButtonView and OutputButtonView. Input tiles get this view as owner, so their
 * taps and resets come back here, while slots get no owner. onLayout places each slot and the tile
 * at the same index at the same offset inside their halves. It then refreshes the answer-length
 * bars, which are gradient strips when the boolean resource turns them on.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.U

class QuestionButtonFixedUserIOView(context: Context, attrs: AttributeSet) : AbstractButtonUserIOView(context, attrs)
{
    private val centerLayoutHeight:Int
    private var hasAnswerLengthBars:Boolean = false
    init
    {
        this.setAnswerToMaru(true)
        this.centerLayoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
        this.hasAnswerLengthBars = context.resources.getBoolean(R.bool.qk_challenge_button_question_has_answer_length_bars)
    }

    @SuppressLint("NewApi")
    override fun createAnswerLengthBarViews(): List<View> {
        if(!hasAnswerLengthBars)
        {
            return super.createAnswerLengthBarViews()
        }

        val arr = ArrayList<View>(this.oRow)

        // Without a style the bars fall back to blue. All bars share one drawable running primary,
        // white, primary from top to bottom.
        val primaryColor = qkStyle?.let {
            ContextCompat.getColor(context, it.primaryColorResID)
        } ?: Color.BLUE

        val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(primaryColor, Color.WHITE, primaryColor));
        for(i in 0 until this.oRow)
        {
            val v = View(this.context)
            v.background = drawable
            addView(v)
            arr.add(v)
        }
        return arr
    }
    override fun createInputButtons(): List<InputButton>
    {
        val buttons = ArrayList<InputButton>(iNumOfButtons)
        for(i in 0 until iNumOfButtons)
        {
            val button = InputButtonView(context, null)
            button.owner = this
            this.addView(button)
            buttons.add(button)
        }
        return buttons
    }

    override fun createOutputButtons(): List<OutputQuestionButton>
    {
        val buttons = ArrayList<OutputQuestionButton>(oNumOfButtons)
        for(i in 0 until oNumOfButtons)
        {
            val button = OutputButtonView(context, null)
            this.addView(button)
            buttons.add(button)
        }
        return buttons
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Until both lists hold the configured counts nothing is placed, so a layout pass can run
        // before the buttons exist.
        if(this.inputButtons.size != this.iNumOfButtons
           || this.outputButtons.size != this.oNumOfButtons)
        {
            return
        }

        val w:Int = right - left
        val buttonSize:Int = U.UI.scaleWidth(context.resources.getDimensionPixelSize(R.dimen.qk_challenge_button_user_input_button_layout_height))

        // Each half gets half of what remains after the centre strip, so 1000 px with a 200 px
        // strip gives 400 px. The input half starts at the output half's bottom plus the strip
        // height.
        val dispInputAreaHeight:Int = (bottom - top - this.centerLayoutHeight) / 2
        //out put button display area
        val outputDisplayArea:Rect = U.UI.makeRect(0, 0, w, dispInputAreaHeight)

        //input button display area
        val inputDisplayArea:Rect = U.UI.makeRect(0,
                outputDisplayArea.bottom + this.centerLayoutHeight,
                w,
                dispInputAreaHeight)

        //様々なボタンレイアウト(3 x 2, 4x4など）に対応できるようにする
        val w_div_col:Int = this.iCol
        val h_div_row:Int = this.iRow

        // Spare width is split into cols+1 equal gaps, which gives equal margins at both edges.
        // For example, w 1080, button 200 and 4 columns leave 280 px and gaps of 70, so columns
        // start at 70, 340, 610 and 880. Rows are spaced the same way within the half height.
        val remain_w:Int = w - (buttonSize * w_div_col)
        val col_gap_size:Int = remain_w / (w_div_col+1)
        val remaing_h:Int = dispInputAreaHeight - (buttonSize * h_div_row)
        val row_gap_size:Int = remaing_h / (h_div_row+1)

        //入力ボタン、出力ボタンにサイズを設定する
        for(row in 0 until h_div_row)
        {
            for(col in 0 until w_div_col)
            {
                // Both grids are indexed row by row using the input grid's column and row counts,
                // so the slot and the tile at one index share the same relative position.
                val inIdx = row * w_div_col + col
                val x:Int = ((col+1) * col_gap_size) + (col * buttonSize)
                val y:Int = ((row+1) * row_gap_size) + (row * buttonSize)
                val outputDisplayFrame = U.UI.makeRect(
                        outputDisplayArea.left + x,
                        outputDisplayArea.top + y,
                        buttonSize,
                        buttonSize)
                val inputDisplayFrame = U.UI.makeRect(
                        inputDisplayArea.left + x,
                        inputDisplayArea.top + y,
                        buttonSize,
                        buttonSize)

                //setup userIoButton
                val oButton = this.outputButtons[inIdx]
                oButton.setRectAndLayout(outputDisplayFrame)

                val iButton = this.inputButtons[inIdx]
                iButton.setRectAndLayout(inputDisplayFrame)
            }
        }

        //update answer length bar
        if(this.question!=null)
        {
            // The bars are redrawn on every layout and show 0 when no question is set.
            this.showAnswerLength(this.question!!.normalizedAnswer.length)
        }
        else
        {
            this.showAnswerLength(0)
        }
    }
}
