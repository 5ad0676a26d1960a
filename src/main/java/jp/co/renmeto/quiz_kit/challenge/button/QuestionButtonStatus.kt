package jp.co.renmeto.quiz_kit.challenge.button

/** Drawing state of an input or output button. */
enum class QuestionButtonStatus {
    UNUSED,
    USED,
    SELECTED
}
