/*
 * Shows a handwriting note panel over a multiple-choice question, with undo, clear, close and up
 * to four choice buttons. The view is created through inflate, after which onFinishInflate binds
 * the TegakiView and wires up undo, clear and close. Choice buttons get click handlers only when
 * maxChoiceNum is assigned. Picking a choice, closing, or pressing the back key each call
 * Dismisser.dismiss on this view; a pick then reports its index to onChoiceSelectedListener.
 */
package jp.co.renmeto.quiz_kit.view.challenge.mc

import dismiss.Dismisser
import jp.co.renmeto.quiz_kit.model.common.GR

class MCQuestionTegakiNoteView @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyle: kotlin.Int = 0
) : android.widget.FrameLayout(context, attrs, defStyle) {

    //** パーツ
    // 手書きボードキャンバス
    var tegakiView: jp.co.renmeto.quiz_kit.view.common.component.TegakiView? = null
    // ---------- 選択肢 Start ----------
    interface OnChoiceSelectedListener {
        fun onChoiceSelected(choiceIndex: kotlin.Int)
    }

    var onChoiceSelectedListener: OnChoiceSelectedListener? = null

    // 選択肢数（2～4）
    var maxChoiceNum: kotlin.Int = 4
        set(newValue) {
            field = when {
                newValue < 2 -> 2
                newValue > 4 -> 4
                else -> newValue
            }
            // 選択肢の表示状態（押下状態）と設定
            for (i in 0 until 4) {
                if (i < maxChoiceNum) {
                    findViewById<android.view.View>(mChoiceViewButtonIDs[i]).setOnClickListener { v ->
                        onChoiceButtonClick(i, v)
                    }
                } else {
                    findViewById<android.view.View>(mChoiceViewButtonIDs[i]).visibility = android.view.View.INVISIBLE
                }
            }
        }
    // 選択肢　--->ボタンのIDを保持
    var mChoiceViewButtonIDs = intArrayOf(
        jp.co.renmeto.quiz_kit.R.id.qk_challenge_mc_question_user_input_choice0_button,
        jp.co.renmeto.quiz_kit.R.id.qk_challenge_mc_question_user_input_choice1_button,
        jp.co.renmeto.quiz_kit.R.id.qk_challenge_mc_question_user_input_choice2_button,
        jp.co.renmeto.quiz_kit.R.id.qk_challenge_mc_question_user_input_choice3_button
    )
    // ---------- 選択肢 End ----------

    // 選択肢ボタンクリック時の処理
    private fun onChoiceButtonClick(indexOfChoice: kotlin.Int, view: android.view.View) {
        // UIの消去処理（非表示）
        Dismisser.dismiss(this)
        // 選択肢の指定処理
        onChoiceSelectedListener?.onChoiceSelected(indexOfChoice)
    }

    // 戻す処理押下
    private fun onUndoClick(view: android.view.View) {
        // SE再生：戻す
        GR.instance().oggSoundPlayer.play(jp.co.renmeto.quiz_kit.R.raw.qk_challenge_undo)

        // If tegakiView was never bound, the undo is skipped quietly, but the sound above has
        // already played.
        tegakiView?.undo()
    }

    // 消す処理押下
    private fun onClearClick(view: android.view.View) {
        // SE再生：消す
        GR.instance().oggSoundPlayer.play(jp.co.renmeto.quiz_kit.R.raw.qk_challenge_tegaki_user_clear)

        tegakiView?.clear()
    }

    // 閉じる処理押下（非表示）
    private fun onCloseClick(view: android.view.View) {
        // UIの消去処理（非表示）
        Dismisser.dismiss(this)
    }

    companion object {

        /**
         * Inflates with no parent, so the caller must add the view to a hierarchy. The cast
         * requires the layout's root element to be this class.
         */
        fun inflate(inflater: android.view.LayoutInflater): MCQuestionTegakiNoteView {
            return inflater.inflate(
                jp.co.renmeto.quiz_kit.R.layout.qk_challenge_mc_question_tegkaki_note,
                null
            ) as MCQuestionTegakiNoteView
        }

    }

    override  fun dispatchKeyEvent(event: android.view.KeyEvent): kotlin.Boolean {
        // Only the key code is checked, not the action, so dismiss can run on both press and
        // release. The event is still passed on to super either way.
        if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {

            // UIの消去処理（非表示）
            Dismisser.dismiss(this)
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * TegakiViewの内容を消去する。
     */
    fun clearTegaki() {
        tegakiView?.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // 手書きボード
        this.tegakiView = findViewById<android.view.View>(jp.co.renmeto.quiz_kit.R.id.qk_challenge_question_tegaki_note_tegaki) as jp.co.renmeto.quiz_kit.view.common.component.TegakiView
        this.tegakiView?.setTextColor(android.graphics.Color.WHITE)

        // 戻すボタン
        findViewById<android.view.View>(jp.co.renmeto.quiz_kit.R.id.qk_challenge_question_undo_button).setOnClickListener { v ->
            onUndoClick(v)
        }
        // 消すボタン
        findViewById<android.view.View>(jp.co.renmeto.quiz_kit.R.id.qk_challenge_question_clear_button).setOnClickListener { v ->
            onClearClick(v)
        }
        // 閉じるボタン
        findViewById<android.view.View>(jp.co.renmeto.quiz_kit.R.id.qk_challenge_question_tegaki_note_close_button).setOnClickListener { v ->
            onCloseClick(v)
        }
    }

}
