package jp.co.renmeto.quiz_kit.challenge.button

/** Colours and corner radius of the round buttons. */
class ThemeColors(val selectedColor: Int, val normalColor: Int, val textColor: Int, val padding: Int)
