package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.graphics.Rect

/** The images of a button for each status; all three have the size of the selected one. */
class ButtonBitmaps(val selected: Bitmap, val used: Bitmap, val unused: Bitmap) {
    val sourceRect = Rect(0, 0, selected.width, selected.height)
}
