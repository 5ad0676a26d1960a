/*
 * A full-frame handwriting note overlay with undo, clear and close buttons around a TegakiView.
 * Its child views are looked up in onFinishInflate, so it has to be built by inflating its layout,
 * as createFrom does. The plain constructors alone leave tegakiView null, and the ?. calls then do
 * nothing. Closing, by button or by the back key, goes through Dismisser.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import k6.Dismisser
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView

class TegakiNoteView : FrameLayout {

    /**
     * Set in onFinishInflate, and null until the layout has been inflated.
     */
    var tegakiView: TegakiView? = null

    constructor (context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        val noteTegakiView = findViewById<View>(R.id.qk_challenge_question_tegaki_note_tegaki) as TegakiView
        // White strokes are drawn on the note.
        noteTegakiView.setTextColor(Color.WHITE)
        tegakiView = noteTegakiView

        findViewById<View>(R.id.qk_challenge_question_undo_button).setOnClickListener {
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_undo)
            tegakiView?.undo()
        }

        findViewById<View>(R.id.qk_challenge_question_clear_button).setOnClickListener {
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
            tegakiView?.clear()
        }

        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button).setOnClickListener {
            // 閉じるだけなので音をならさない．
            Dismisser.dismiss(this)
        }
    }

    fun clearAll() {
        // クリアボタンを押したのと同じ挙動.
        tegakiView?.clear()
    }

    fun hideCloseButton() {
        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button).visibility = View.GONE
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every back key event, down or up, calls dismiss, and the event is still passed on to the
        // superclass.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            Dismisser.dismiss(this)
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        @JvmStatic
        fun createFrom(inflater: LayoutInflater): TegakiNoteView {
            // Inflated with no parent, so the returned view is not yet attached to anything.
            return inflater.inflate(R.layout.qk_challenge_tegkaki_note, null) as TegakiNoteView
        }
    }
}
