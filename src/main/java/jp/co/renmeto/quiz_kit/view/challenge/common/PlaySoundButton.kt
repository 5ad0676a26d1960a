/*
 * Implements a sound button that plays audio taken from a question and hides itself when there is
 * nothing to play. Each setQuestionFor method picks a path and passes it to setSoundPath, which
 * stores it and sets visibility; a click resolves the stored path through AudioPathResolver, plays
 * it via GR.i(), then hides the button when isPlaySoundOneTime is set.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.f_2

import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question

import audio.AudioPathResolver

class PlaySoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : f_2(context, attrs, defStyle) {

    private var soundPath: String = ""

    var isPlaySoundOneTime: Boolean = false

    private fun setSoundPath(value: String) {
        soundPath = value
        visibility = if (soundPath.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setQuestionForDescription(question: Question?) {
        setSoundPath(question?.soundPath ?: "")
    }

    fun setQuestionForExtraDescription(question: Question?) {
        setSoundPath(question?.extraSoundPath ?: "")
    }

    fun setQuestionForQuestionResult(question: Question?) {
        // Questions with hasSound use soundPath and others answerSoundPath; a null question or
        // path becomes empty, which hides the button.
        val path = question?.let { if (it.hasSound) it.soundPath else it.answerSoundPath }
        setSoundPath(path ?: "")
    }

    private fun disablePlaySoundButtonIfPlaySoundOneTime() {
        if (!isPlaySoundOneTime) {
            return
        }
        visibility = View.GONE
    }

    init {
        setOnClickListener {
            // A whitespace-only path is non-empty, so the button stays visible, yet a tap plays
            // nothing and does not hide it.
            if (soundPath.isBlank()) {
                return@setOnClickListener
            }
            GR.i().play(context, AudioPathResolver.resolvePath(context, soundPath))
            disablePlaySoundButtonIfPlaySoundOneTime()
        }
    }
}
