package jp.co.renmeto.quiz_kit.challenge.button

/** A candidate button that the user moves into an output slot. */
interface InputButton : ButtonUserIO {
    var owner: AbstractButtonUserIOView?
    var outputButton: ButtonInputUserIO?
    var dataSoundPath: String
}
