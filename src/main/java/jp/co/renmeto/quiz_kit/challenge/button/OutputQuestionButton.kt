/*
 * Makes an answer slot that shows the title of whichever input tile is linked to it and wobbles
 * while waiting for one. The inputButton setter is the single link point: it copies the tile's
 * title, spins, and moves status between USED and an idle status. That idle status is SELECTED
 * when inputEnabled is set and UNUSED otherwise. Highlighting starts a long keyframe wobble, and
 * linking, unlinking, reset or unhighlighting end it. Tapping a filled slot passes its tile to the
 * tile owner's detachInputButton.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import jp.co.renmeto.quiz_kit.model.GR

///---------------------------------------------------------------
// OutputQuestionButton
//
open class OutputQuestionButton(context: Context, attrs: AttributeSet?) : QuestionButtonView(context, attrs), ButtonInputUserIO
{
    companion object {
        private var instanceCount = 0
    }

    override var buttonTitle: String=""
        set(newTitle)
        {
            field = newTitle
        }
    override var inputButton: InputButton? = null
        set(value)
        {
            // With hiddenUninput set, an empty slot is invisible and a filled one is visible.
            if(this.hiddenUninput)
            {
                this.visibility = if(value==null) View.INVISIBLE else View.VISIBLE
            }

            endWobble() //静止していれば何もしない。

            //update layout
            if(value==null)
            {
                this.status = if(this.inputEnabled) QuestionButtonStatus.SELECTED else QuestionButtonStatus.UNUSED

                // Clearing an already empty slot only refreshes its status and redraws, skipping
                // the title reset and the spin.
                if(inputButton==null)
                {
                    invalidate()
                    return
                }
            }

            field = value
            if(value!=null) {
                this.buttonTitle = value.buttonTitle
                rotateBackward()
                // A filled slot is USED whatever inputEnabled says.
                this.status = QuestionButtonStatus.USED
            }
            else {
                this.buttonTitle = ""
                rotateClockwise()
            }
            invalidate()
        }

    var hiddenUninput = false
    override var inputEnabled = true
        set(value) {
            field = value
            this.status = when(value) {
                true -> QuestionButtonStatus.SELECTED
                else -> QuestionButtonStatus.UNUSED
            }
        }

    private var wobbleSet: AnimatorSet?=null

    override var isHighlighted = false
        set(value) {
            field = value
            if (value) showEffect() else hideEffect()
        }

    open fun showEffect() {
        showWaitingInput(true)
    }

    open fun hideEffect() {
        endWobble()
    }

    init
    {
        instanceCount += 1
    }

    override fun measureWidth(widthSpec:Int, heightSpec:Int):Int
    {
        // Width follows the copied title, so an empty slot measures 0.
        var desiredWidth = Math.ceil(this.paint.measureText(this.buttonTitle).toDouble())
        return desiredWidth.toInt()
    }

    override fun onButtonClick()
    {
        val input = this.inputButton;
        if(input!=null)
        {
            GR.instance().oggSoundPlayer
                    .play(this.cancelSoundResourceID)
            // The owner is read from the tile, since the slot holds no owner of its own.
            input.owner?.detachInputButton(input)
        }
    }

    override fun reset()
    {
        this.endWobble()
    }

    private fun endWobble()
    {
        // end() jumps the wobble to its final value, and both keyframe ends are rotation 0, so the
        // slot stops upright.
        val wobbleSet = this.wobbleSet
        if (wobbleSet != null)
        {
            wobbleSet.end()
            this.invalidate()
        }
        this.wobbleSet = null
    }

    override fun isWaitingInput(): Boolean
    {
        // A slot counts as waiting only when input is enabled and nothing is linked.
        return inputEnabled && (inputButton==null)
    }

    override fun showWaitingInput(show: Boolean)
    {
        if(show)
        {
            // One cycle tilts 0, 15, 0, -15 and back to 0 degrees over 500 ms. With 150 repeats
            // the wobble runs 151 cycles, about 75.5 seconds, unless it is ended earlier. Passing
            // false does nothing, since stopping goes through endWobble.
            val pv00 = PropertyValuesHolder.ofKeyframe("rotation",
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(0.25f, 15f),
                    Keyframe.ofFloat(0.5f, 0f),
                    Keyframe.ofFloat(0.75f, -15f),
                    Keyframe.ofFloat(1f, 0f))

            val selectAnim = ObjectAnimator.ofPropertyValuesHolder(this, pv00)
            selectAnim.repeatMode = ValueAnimator.REVERSE
            selectAnim.repeatCount = 150
            selectAnim.duration = 500

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(selectAnim)

            wobbleSet = animatorSet
            wobbleSet!!.start()
        }
    }

    override fun setRectAndLayout(rect: Rect)
    {
        this.rect.set(rect)
        this.layout(rect.left, rect.top, rect.right, rect.bottom)
    }
}
