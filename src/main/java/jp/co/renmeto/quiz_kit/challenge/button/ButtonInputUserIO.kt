package jp.co.renmeto.quiz_kit.challenge.button

/** 入力選択肢表示用UI */
interface ButtonInputUserIO : ButtonUserIO {

    /**
     * Returns the input to its starting state.
     */
    fun reset()
    /**
     * The input button currently linked to this slot, or null if none.
     */
    var inputButton: InputButton?
    /** The slot that takes the next input; it shows the waiting effect while set. */
    var isHighlighted: Boolean
    var inputEnabled: Boolean
    fun isWaitingInput(): Boolean
    fun showWaitingInput(show: Boolean)
}
