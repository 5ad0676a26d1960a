/*
 * Holds static helpers for the quiz answer buttons: applyStyle gives a button white, single-line,
 * centred text, and reads its size and top padding from dimension resources.
 */
package jp.co.renmeto.quiz_kit.challenge.qa;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;

public class QAU {

    public enum ButtonBackgroundType {
        Normal,
        Lock,
        Hatena,

    }

    private static String[] labels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    public static void applyStyle(Button button, int textSizeID) {
        Resources res = button.getContext().getResources();

        button.setTextColor(Color.WHITE);
        // The dimension is read in pixels, so the size is given as COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(textSizeID));
        button.setLines(1);
        // Only the top padding is set, which pushes the label down inside the button's background.
        button.setPadding(0, res.getDimensionPixelOffset(R.dimen.qk_qa_icon_paddingTop), 0, 0);
        button.setGravity(Gravity.CENTER);
    }
}
