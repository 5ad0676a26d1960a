/*
 * Implements a speaker-icon image button that plays a question's sound. Setting soundPath stores
 * it and shows the button for a non-empty path, otherwise makes it INVISIBLE so it still keeps its
 * layout space. A click with a non-blank path resolves it through AudioPathResolver, plays it via
 * GR.i(), then notifies playQuestionHandler.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.p_2

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question

import audio.AudioPathResolver

/**
 * 音声再生ボタン
 */
class PlaySoundImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : p_2(context, attrs, defStyle) {

    interface PlayQuestionHandler {
        fun onPlayQuestionTapped()
    }

    var soundPath: String = ""
        set(value) {
            field = value
            visibility = if (value.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }
    var playQuestionHandler: PlayQuestionHandler? = null

    fun setQuestionForDescription(question: Question?) {
        soundPath = question?.soundPath ?: ""
    }

    fun setQuestionForQuestionResult(question: Question?) {
        val path = question?.let { if (it.hasSound) it.soundPath else it.answerSoundPath }
        soundPath = path ?: ""
    }

    companion object {
        fun createDefault(context: Context): PlaySoundImageButton {
            return PlaySoundImageButton(context)
        }
    }

    init {
        setOnClickListener {
            // A whitespace-only path keeps the button visible, but a tap neither plays sound nor
            // calls the handler.
            if (soundPath.isBlank()) {
                return@setOnClickListener
            }
            GR.i().play(context, AudioPathResolver.resolvePath(context, soundPath))
            playQuestionHandler?.onPlayQuestionTapped()
        }
        setImageResource(R.drawable.qk_icon_speaker)
        setPadding(0, 0, 0, 0)
        // Fully transparent colour, so only the speaker icon is drawn.
        setBackgroundColor(0x00000000)
        scaleType = ImageView.ScaleType.FIT_XY
    }
}
