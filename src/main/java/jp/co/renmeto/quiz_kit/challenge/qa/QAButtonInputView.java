/*
 * Shows a grid of buttons, by default 5 columns by 2 rows, so 10 buttons. The constructor fixes
 * the grid size first and then builds that many styled buttons, adding each one as a child.
 * onLayout places them in row-major order with equal gaps. setGridSize changes only the counts and
 * does not rebuild buttons, so onLayout needs the button list to hold at least col * row entries.
 */
package jp.co.renmeto.quiz_kit.challenge.qa;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public class QAButtonInputView extends ViewGroup {

    /**
     * Buttons in row-major order: the button at row j, column i sits at index j * col + i.
     */
    private List<Button> buttonViews;
    private int row;
    private int col;
    private int numOfButtons;
    private QKStyle qkStyle;

    /**
     * setGridSize must run before createButtons, because createButtons sizes its loop from
     * numOfButtons, which is still 0 before then. Both default getters and createButtons are
     * overridable and run inside this constructor, before any subclass fields are initialised.
     */
    public QAButtonInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // デフォルトのサイズを設定
        setGridSize(getDefaultCol(), getDefaultRow());

        // ボタンを作成
        setButtonViews(createButtons());
    }

    private void setButtonViews(List<Button> buttonViews) {
        this.buttonViews = buttonViews;
    }

    /**
     * Stores the grid size and caches the button count, for example 5 x 2 = 10; no buttons are
     * added or removed here.
     */
    public void setGridSize(int col, int row) {
        this.col = col;
        this.row = row;
        this.numOfButtons = col * row;
    }

    public List<Button> getButtonViews() {
        return buttonViews;
    }

    public int getICol() {
        return col;
    }

    public int getINumOfButtons() {
        return numOfButtons;
    }

    public int getIRow() {
        return row;
    }

    public QKStyle getQkStyle() {
        return qkStyle;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The grid is derived only from this view's bounds, so an unchanged frame keeps the
        // earlier positions.
        if (!changed) {
            return; // サイズも位置も変わっていなければ再レイアウトしない
        }

        Resources res = getContext().getResources();
        int buttonWidth = res.getDimensionPixelSize(R.dimen.qk_qa_icon_width);
        int buttonHeight = res.getDimensionPixelSize(R.dimen.qk_qa_icon_height);
        // The space left after the buttons is split into col + 1 equal gaps with integer division.
        // For example, a width of 600 px with five 100 px buttons gives (600 - 500) / 6 = 16, so
        // the gap goes negative if the buttons do not fit.
        int buttonGapX = (r - l - col * buttonWidth) / (col + 1);
        int buttonGapY = (b - t - row * buttonHeight) / (row + 1);

        int index;
        int x, y;

        for (int j = 0; j < row; j++) {
            for (int i = 0; i < col; i++) {
                index = j * col + i;
                // Each button is offset by one gap plus all earlier buttons and gaps; with the
                // numbers above, column 0 starts at x = 16 and column 1 at x = 2 * 16 + 100 = 132.
                x = buttonGapX * (i + 1) + buttonWidth * i;
                y = buttonGapY * (j + 1) + buttonHeight * j;
                U.UI.layoutAt(getButtonViews().get(index), x, y, buttonWidth, buttonHeight);
            }
        }
    }

    public void setQKStyle(QKStyle qkStyle) {
        this.qkStyle = qkStyle;
    }

    /**
     * ボタンを作成する。
     * @return ボタンのリスト
     */
    protected List<Button> createButtons() {
        List<Button> buttons = new ArrayList<Button> (numOfButtons);
        Button button;

        // Each button is added as a child view and also kept in the list, so list index and grid
        // position stay in step.
        for (int i = 0; i < numOfButtons; i ++) {
            button = new Button(getContext());
            QAU.applyStyle(button, R.dimen.qk_qa_icon_textSize);

            addView(button);
            buttons.add(button);
        }

        return buttons;
    }

    /**
     * Overriding these defaults changes how many buttons the constructor creates.
     */
    protected int getDefaultCol() {
        return 5;
    }

    protected int getDefaultRow() {
        return 2;
    }
}
