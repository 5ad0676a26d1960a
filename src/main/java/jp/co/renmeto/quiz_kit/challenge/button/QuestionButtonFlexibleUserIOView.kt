/*
 * Lays out answer tiles and slots as flowing rows of text-width pills rather than a grid. onLayout
 * only works out the output frame, the input frame below the centre strip and a row height from
 * the maxRow resource. The children are placed later: input tiles when a question is set, and
 * slots whenever an input tile reports a change through onReset. Both flows advance left to right
 * with paddingS gaps and wrap when a pill would pass the frame's right edge. Slots are hidden
 * while empty, and sorting filled ones first packs the visible answer at the start.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import java.util.Collections
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.util.U

//===============================================================
// QuestionButtonFlexibleUserIOView
//
class QuestionButtonFlexibleUserIOView(context: Context, attrs: AttributeSet) : AbstractButtonUserIOView(context, attrs)
{
    companion object {
        private val buttonComparator=ButtonOrderComparator()
    }

    private val centerLayoutHeight:Int

    private val maxRow:Int
    private var buttonHeight:Int = 0
    private var inputFrame:Rect = Rect(0, 0, 0, 0)
    private var outputFrame:Rect = Rect(0, 0, 0, 0)
    private val paddingS:Int

    init
    {
        this.maxRow = context.resources.getInteger(R.integer.qk_challenge_button2_question_max_row)
        this.centerLayoutHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_index_center_layout_height)
        this.paddingS = context.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        setAnswerToMaru(false)
    }

    class ButtonOrderComparator() : Comparator<ButtonInputUserIO>
    {
        /**
         * Filled slots sort before empty ones, and two slots of the same kind compare equal.
         * Collections.sort is stable, so slots of the same kind keep their relative order.
         */
        override fun compare(lhs: ButtonInputUserIO, rhs: ButtonInputUserIO): Int = when
        {
            (lhs.inputButton != null && rhs.inputButton == null) -> -1
            (rhs.inputButton != null && lhs.inputButton == null) -> 1
            else -> 0
        }
    }

    override fun onReset()
    {
        // This reorders the outputButtons list in place.
        Collections.sort(outputButtons, buttonComparator)

        var x0 = outputFrame.left + paddingS
        var y0 = outputFrame.top + paddingS
        for (button in this.outputButtons)
        {
            val width = button.measureWidth(0, buttonHeight)
            val rect = button.rect
            U.UI.setRectBounds(rect, x0, y0, width, buttonHeight)
            // Wrap example with paddingS 8, a right edge of 300 and widths of 120 and 150: the
            // first two pills land at x 8 and 136. A third 50 px pill would end at 344, so it
            // moves to x 8 on the next row, at y equal to the previous bottom plus 8.
            if(rect.right > inputFrame.right)
            {
                x0 = inputFrame.left + paddingS
                y0 = rect.bottom + paddingS
                rect.offsetTo(x0, y0)
            }

            button.setRectAndLayout(rect)

            x0 += paddingS + rect.width()
        }
    }

    override fun createInputButtons(): List<InputButton>
    {
        val buttons = ArrayList<InputButton>(iNumOfButtons)
        //setup input buttons
        for (index in 0 until iNumOfButtons)
        {
            val button = InputRoundButtonView(context, null)
            button.owner = this
            this.addView(button)
            buttons.add(button)
        }

        return buttons
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    {
        // super.onLayout is not called, so children keep whatever frames the flows last gave them.
        val w:Int = right - left
        val dispInputAreaHeight:Int = (bottom - top - this.centerLayoutHeight) / 2

        // Row height fits maxRow rows and maxRow+1 gaps, so a 500 px half with 3 rows and 8 px
        // padding gives (500 - 32) / 3 = 156.
        buttonHeight = (dispInputAreaHeight - ((this.maxRow+1) * paddingS)) / this.maxRow
        //out put button display area
        outputFrame = U.UI.makeRect(0, 0, w, dispInputAreaHeight)


        //input button display area
        inputFrame = U.UI.makeRect(0,
                outputFrame.bottom + this.centerLayoutHeight,
                w,
                dispInputAreaHeight)
    }
    
    override fun setQuestionWithChallenge(challenge: Challenge)
    {
        super.setQuestionWithChallenge(challenge)

        // The flow reads frames from the last layout, so before the first layout they are empty
        // rects and rows have height 0.
        var x0 = inputFrame.left + paddingS
        var y0 = inputFrame.top + paddingS
        for (button in this.inputButtons)
        {
            // Untitled tiles are skipped and keep their previous rect.
            if( !AppKitUtils.hasText(button.buttonTitle)) {
                continue
            }

            val width = button.measureWidth(0, buttonHeight)
            val rect = button.rect
            U.UI.setRectBounds(rect, x0, y0, width, buttonHeight)
            if(rect.right > inputFrame.right)
            {
                x0 = inputFrame.left + paddingS
                y0 = paddingS + rect.bottom
                rect.offsetTo(x0, y0)
            }

            button.setRectAndLayout(rect)

            x0 += paddingS + rect.width()
        }

        val parentContainer = this.owner?.container
        if(parentContainer!=null) {
            parentContainer.invalidate()
        }
    }
    
    override fun createOutputButtons(): ArrayList<OutputQuestionButton>
    {
        val buttons = ArrayList<OutputQuestionButton>(oNumOfButtons)
        //setup output buttons
        for (i in 0 until oNumOfButtons)
        {
            val button = OutputRoundButtonView(context, null)
            // hiddenUninput makes each slot invisible whenever its inputButton is cleared.
            button.hiddenUninput = true
            this.addView(button)
            buttons.add(button)
        }

        return buttons
    }

}
