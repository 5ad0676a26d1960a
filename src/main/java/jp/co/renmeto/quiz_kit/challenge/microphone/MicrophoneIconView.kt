/*
 * Image button that draws the microphone icon as its background. @JvmOverloads generates the
 * constructors that XML inflation needs.
 */
package jp.co.renmeto.quiz_kit.challenge.microphone

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import jp.co.renmeto.quiz_kit.R

/**
 * マイクアイコン描画
 */
class MicrophoneIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageButton(context, attrs, defStyleAttr) {
    init {
        setBackgroundResource(R.drawable.qk_icon_microphone)
    }
}
