/*
 * Contract for a button-like slot that takes its layout rect, reports a measured width, holds a
 * title, controls visibility and enabling, and supplies default input and cancel sound resources.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Rect
import jp.co.renmeto.quiz_kit.R

interface ButtonUserIO {
    fun setRectAndLayout(rect: Rect)
    val rect: Rect
    fun measureWidth(widthMeasureSpec: Int, heightMeasureSpec: Int): Int
    var buttonTitle: String
    val inputSoundResourceID: Int
        get() = R.raw.qk_challenge_user_io_button_input // default
    val cancelSoundResourceID: Int
        get() = R.raw.qk_challenge_user_io_button_cancel
    fun getVisibility(): Int
    fun setVisibility(visibility: Int)
    fun setEnabled(enabled: Boolean)
}
