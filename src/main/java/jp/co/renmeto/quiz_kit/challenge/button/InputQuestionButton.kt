/*
 * Makes a tappable answer tile that can be linked to one output slot and unlinked again. Linking
 * goes through the outputButton setter, which keeps both sides in step: it writes this tile into
 * the slot's inputButton, plays a sound, spins the tile and sets its status, and clearing reverses
 * these steps. A tap either unlinks the tile or hands it to the owner's attachInputToOutput. Every
 * real change ends with owner?.onReset().
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.util.U

///---------------------------------------------------------------
// InputQuestionButton
//
open class InputQuestionButton(context: Context, attrs: AttributeSet?) : QuestionButtonView(context, attrs), InputButton
{
    override var owner: AbstractButtonUserIOView? = null
    override var outputButton: ButtonInputUserIO? = null
        set(value)
        {
            // A tile with no title can never be linked or unlinked, because the setter returns
            // before touching any state.
            if( !AppKitUtils.hasText(buttonTitle))
            {
                return
            }
            // On clearing, the old slot is emptied before the backing field changes, so the slot
            // sees its inputButton set to null while this tile still points at it.
            if(value==null)
            {
                outputButton?.inputButton = null
                this.status = QuestionButtonStatus.USED
            }

            // Reassigning the current slot does nothing more, but for null the slot clearing and
            // the USED status above have already run.
            if( outputButton == value)
            {
                return
            }

            field = value

            //update layout
            if(outputButton!=null) {
                rotateBackward()

                //サウンドを再生
                if(AppKitUtils.hasText(this.dataSoundPath))
                {
                    // A per-button sound file, when named, is played instead of the default input
                    // sound resource.
                    val playSound = GR.instance()
                    playSound.play(context, U.UI.getRawId(dataSoundPath))
                }
                else
                {
                    GR.instance().oggSoundPlayer.play(this.inputSoundResourceID)
                }

                this.status = QuestionButtonStatus.SELECTED
                outputButton?.inputButton = this
            }
            else {
                rotateClockwise()
            }
            //notify reset
            owner?.onReset()
            invalidate()
        }
    override var buttonTitle: String = ""
        set(value)
        {
            // Detaches first, while the old title still lets the outputButton setter run.
            this.outputButton = null
            this.status = when(value.length) {
                0 -> QuestionButtonStatus.UNUSED
                else -> QuestionButtonStatus.USED
            }
            field = value
            invalidate()
        }

    override var dataSoundPath = ""

    override fun measureWidth(widthSpec:Int, heightSpec:Int):Int {

        // Width is the title's text width rounded up, so 42.3 px gives 43. Both size arguments are
        // ignored.
        var desiredWidth = Math.ceil(this.paint.measureText(this.buttonTitle).toDouble())
        return desiredWidth.toInt()
    }

    override fun onButtonClick() {
        val outputBtn = outputButton
        if(outputBtn!=null)
        {
            // Unlinking spins clockwise here and again inside the setter, and each new spin
            // cancels the previous one.
            rotateClockwise()
            GR.instance().oggSoundPlayer.play(this.cancelSoundResourceID)

            outputButton = null
        }
        else
        {
            // The !! throws if the tile was never given an owner.
            this.owner!!.attachInputToOutput(this)
        }
    }

    override fun setRectAndLayout(rect: Rect)
    {
        // The flexible layout reads and edits this stored rect when it reflows tiles, then passes
        // it back here.
        this.rect.set(rect)
        this.layout(rect.left, rect.top, rect.right, rect.bottom)
    }
}
