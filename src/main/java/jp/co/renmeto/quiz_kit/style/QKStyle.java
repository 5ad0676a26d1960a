/*
 * Serializable holder of one quiz category's look: a fixed white text colour plus three resource
 * IDs. createFromQuizCategory derives the three IDs from the category's ID by a naming convention.
 */
package jp.co.renmeto.quiz_kit.style;

import android.graphics.Color;

import java.io.Serializable;

import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.util.U;

public class QKStyle implements Serializable
{
	private static final long serialVersionUID = 1L;

    /**
     * Same value for every instance; it is not taken from the category.
     */
    public final int textColor = Color.WHITE;

    public final int primaryColorResID;

    public final int buttonBackgroundResID;

    public final int cellBackgroundResID;

    public QKStyle(int primaryColorResID, int buttonBackgroundResID, int cellBackgroundResID)
    {
        this.primaryColorResID = primaryColorResID;
        this.buttonBackgroundResID = buttonBackgroundResID;
        this.cellBackgroundResID = cellBackgroundResID;
    }

    /**
     * Builds resource names by adding suffixes to the category ID and resolves them through U.UI.
     * For example, ID "math" gives "math_color", "math_button_background" and
     * "math_cell_background".
     */
    public static QKStyle createFromQuizCategory(QuizCategory category)
    {
        String quizCategoryResIDBase = category.getID();
        final int primaryColorResID = U.UI.getColorId(String.format("%s_color", quizCategoryResIDBase));
        final int buttonBackgroundResID = U.UI.getDrawableId(String.format("%s_button_background", quizCategoryResIDBase));
        final int cellBackgroundResID = U.UI.getDrawableId(String.format("%s_cell_background", quizCategoryResIDBase));
        return new jp.co.renmeto.quiz_kit.style.QKStyle(primaryColorResID, buttonBackgroundResID, cellBackgroundResID);
    }
}
