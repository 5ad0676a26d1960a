/*
 * Image button that sets the share icon as its background when built; @JvmOverloads provides the
 * three view constructors that layout inflation uses.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.util.AttributeSet

import jp.co.renmeto.quiz_kit.R

class ShareButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : androidx.appcompat.widget.AppCompatImageButton(context, attrs, defStyle) {
    init {
        setBackgroundResource(R.drawable.qk_icon_share)
    }

}
