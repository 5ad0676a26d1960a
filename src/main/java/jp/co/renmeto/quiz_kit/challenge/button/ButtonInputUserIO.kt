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
    var isInputSelected: Boolean
    fun setInputEnabled(inputEnabled: Boolean)
}
