/*
 * Picks one of ten QKStyle entries, each pairing a color resource with button and cell background
 * drawables, for the item at a given index among count items. For counts of 4, 5 and 6 it spreads
 * the picks across the table so the first item gets entry 0 and the last gets entry 9. Any other
 * count cycles through the table in order.
 */
package jp.co.renmeto.quiz_kit.model.style

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.style.QKStyle

object CircleColorsStyle {

    /**
     * The index is mapped to a fixed table position for each supported count: with count 5, index
     * 3 gives entry 8. Any index outside 0 to count-2, including one past the end, falls into the
     * else branch and gets entry 9.
     */
    @JvmStatic
    fun getStyleAtIndex(index: Int, count: Int): QKStyle =
        when (count) {
            4 -> when (index) {
                0 -> STYLES[0]
                1 -> STYLES[3]
                2 -> STYLES[6]
                else -> STYLES[9]
            }

            5 -> when (index) {
                0 -> STYLES[0]
                1 -> STYLES[2]
                2 -> STYLES[6]
                3 -> STYLES[8]
                else -> STYLES[9]
            }

            6 -> when (index) {
                0 -> STYLES[0]
                1 -> STYLES[2]
                2 -> STYLES[4]
                3 -> STYLES[6]
                4 -> STYLES[8]
                else -> STYLES[9]
            }

            else -> // default behavior
                getStyleAt(index)
        }

    /**
     * The index wraps around the table by remainder: with ten entries, index 12 gives entry 2.
     */
    private fun getStyleAt(index: Int): QKStyle =
        STYLES[index % STYLES.size]

    /**
     * Ten entries, level0 through level9 in order. The positions hard-coded in getStyleAtIndex
     * rely on this length and order.
     */
    val STYLES = arrayOf(
        QKStyle(
            R.color.qk_circle_colors_level0,
            R.drawable.qk_circle_colors_level0_button_background,
            R.drawable.qk_circle_colors_level0_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level1,
            R.drawable.qk_circle_colors_level1_button_background,
            R.drawable.qk_circle_colors_level1_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level2,
            R.drawable.qk_circle_colors_level2_button_background,
            R.drawable.qk_circle_colors_level2_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level3,
            R.drawable.qk_circle_colors_level3_button_background,
            R.drawable.qk_circle_colors_level3_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level4,
            R.drawable.qk_circle_colors_level4_button_background,
            R.drawable.qk_circle_colors_level4_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level5,
            R.drawable.qk_circle_colors_level5_button_background,
            R.drawable.qk_circle_colors_level5_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level6,
            R.drawable.qk_circle_colors_level6_button_background,
            R.drawable.qk_circle_colors_level6_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level7,
            R.drawable.qk_circle_colors_level7_button_background,
            R.drawable.qk_circle_colors_level7_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level8,
            R.drawable.qk_circle_colors_level8_button_background,
            R.drawable.qk_circle_colors_level8_cell_background
        ),
        QKStyle(
            R.color.qk_circle_colors_level9,
            R.drawable.qk_circle_colors_level9_button_background,
            R.drawable.qk_circle_colors_level9_cell_background
        )
    )
}
