/*
 * Serializable value holding three resource IDs: a primary color, a button background drawable and
 * a cell background drawable. It also holds a text color that is always white.
 * createFromQuizCategory builds one by looking up resources named after a quiz category ID. @Keep
 * protects the class, constructor and accessors from being removed or renamed by code shrinking.
 */
package jp.co.renmeto.quiz_kit.model.style

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import java.io.Serializable
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import v6.AudioPathResolver

@Keep
class QKStyle : Serializable {
    @JvmField
    val primaryColorResID: Int
    /**
     * Private, unlike the other two IDs, which are exposed as JVM fields. Java callers read it
     * through getButtonBackgroundResID.
     */
    private val buttonBackgroundResID: Int
    @JvmField
    val cellBackgroundResID: Int
    /**
     * Not a constructor parameter, so every instance has Color.WHITE.
     */
    @ColorInt
    @JvmField
    val textColor: Int = Color.WHITE

    @Keep
    @Suppress("unused")
    constructor(primaryColorResID: Int, buttonBackgroundResID: Int, cellBackgroundResID: Int) {
        this.primaryColorResID = primaryColorResID
        this.buttonBackgroundResID = buttonBackgroundResID
        this.cellBackgroundResID = cellBackgroundResID
    }

    @Keep
    @Suppress("unused")
    fun getButtonBackgroundResID() = buttonBackgroundResID

    companion object {
        /**
         * Fixed at 1. Java serialization checks this value when it reads a QKStyle back.
         */
        private const val serialVersionUID: Long = 1

        /**
         * Style information should be described in the quiz app like below:
         *
         * in colors.xml
         *     <color name="[quiz_category_ID]_color">#ff0000</color>
         *
         * in drawable/ directory
         * * [quiz_category_ID]_button_background.xml: color in a button
         * * [quiz_category_ID]_cell_background.xml: color of the background
         */
        @Keep
        @JvmStatic
        fun createFromQuizCategory(context: Context, quizCategory: QuizCategory): QKStyle {
            // Each name is the category ID plus a suffix: an ID of "math" looks up "math_color",
            // "math_button_background" and "math_cell_background".
            val quizCategoryId = quizCategory.id
            val primaryColor = AudioPathResolver.colorResID(context, String.format("%s_color", quizCategoryId))
            val buttonBackground = AudioPathResolver.drawableResID(context, String.format("%s_button_background", quizCategoryId))
            val cellBackground = AudioPathResolver.drawableResID(context, String.format("%s_cell_background", quizCategoryId))
            return QKStyle(primaryColor, buttonBackground, cellBackground)
        }
    }
}
