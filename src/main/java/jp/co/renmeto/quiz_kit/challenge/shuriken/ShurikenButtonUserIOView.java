/*
 * Lays out shuriken-mode buttons in two grids of equal size: output buttons in the top half and
 * input buttons in the bottom half, with a band of indexLayoutHeight between them for the question
 * number. Input buttons are added as child views of this one, and output buttons are only created.
 * onLayout places both grids using the input row and column counts, and only once both lists hold
 * their expected sizes.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView;
import jp.co.renmeto.quiz_kit.challenge.button.ButtonInputUserIO;
import jp.co.renmeto.quiz_kit.challenge.button.InputButton;
import jp.co.renmeto.quiz_kit.challenge.button.InputQuestionButton;
import jp.co.renmeto.quiz_kit.challenge.button.OutputQuestionButton;
import jp.co.renmeto.quiz_kit.util.U;

public class ShurikenButtonUserIOView extends AbstractButtonUserIOView {

    /**
     * Pixel height of the band between the two grids, read in the constructor.
     */
    int indexLayoutHeight;

    @Override
    protected ArrayList<InputButton> createInputButtons() {
        final ArrayList<InputButton> res = new ArrayList<>(getINumOfButtons());

        for(int i = 0; i < getINumOfButtons(); i++) {
            InputQuestionButton btn = new ShurikenInputButtonView(getContext(), null);
            btn.setOwner(this);   // addView前に設定
            addView(btn);
            res.add(btn);
        }

        return res;
    }

    @Override
    protected ArrayList<OutputQuestionButton> createOutputButtons() {
        final ArrayList<OutputQuestionButton> res = new ArrayList<>(getONumOfButtons());

        for(int i = 0; i < getONumOfButtons(); i++) {
            // Output buttons are not added as children here. They are only positioned by
            // setRectAndLayout in onLayout.
            OutputQuestionButton btn = new OutputQuestionButton(getContext(), null);
            res.add(btn);
        }

        return res;
    }

    @Override
    public void updateOutputHighlight() {
    }

    @Override
    public void stopResultEffect() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The loop below indexes both lists up to rows times columns, so layout stops here until
        // both lists have their configured counts.
        if (getInputButtons().size() != getINumOfButtons() ||
                getOutputButtons().size() != getONumOfButtons()) {
            return;
        }

        int widthAll = r - l;

        int squareSize = (int)getContext().getResources().getDimensionPixelSize(R.dimen.qk_challenge_shuriken_user_input_button_layout_height);
        squareSize = U.UI.scaleWidth(squareSize);
        // 上半分を出力ボタン、下半分を入力ボタンの領域とする（間に設問番号の領域を空ける）
        int heightTop = ((b - t) - indexLayoutHeight) / 2;

        // The bottom area starts below the band. For a height of 900 and a band of 60, heightTop
        // is 420 and the bottom grid starts at y 480.
        Rect top = U.UI.makeRect(0, 0, widthAll, heightTop);
        Rect bottom = U.UI.makeRect(0, (int)top.bottom + indexLayoutHeight, widthAll, heightTop);

        int ncol = getICol();
        int nrow = getIRow();

        // The free space is split into ncol+1 equal gaps. For a width of 1080, 5 columns and a
        // square of 180, hSap is (1080-900)/6 = 30. For heightTop 420 and 2 rows, vSap is
        // (420-360)/3 = 20.
        int hSap = (widthAll - (ncol * squareSize)) / (ncol + 1);
        int vSap = (heightTop - (nrow * squareSize)) / (nrow + 1);

        for (int row = 0; row < nrow; row++) {
            for (int col = 0; col < ncol; col++) {
                // Row-major index: with 5 columns, row 1 col 2 gives 7. Output button i sits at
                // the same x as input button i, directly above it.
                int i = row * ncol + col;
                // 出力ボタン用の矩形
                Rect izit = U.UI.makeRect(
                        top.left + hSap * (col + 1) + squareSize * col,
                        top.top + vSap * (row + 1) + squareSize * row,
                        squareSize, squareSize);

                // 入力ボタン用の矩形
                Rect iizit = U.UI.makeRect(
                        bottom.left + hSap * (col + 1) + squareSize * col,
                        bottom.top + vSap * (row + 1) + squareSize * row,
                        squareSize, squareSize);

                // 出力ボタン
                getOutputButtons().get(i).setRectAndLayout(izit);
                // 入力ボタン
                getInputButtons().get(i).setRectAndLayout(iizit);
            }
        }
    }

    public ShurikenButtonUserIOView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnswerToMaru(true);

        indexLayoutHeight = (int)context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height) ;
    }

    /**
     * By default each grid has 5 columns and 2 rows, which is ten buttons per side.
     */
    protected int getDefaultICol() { return 5; }

    protected int getDefaultIRow() { return 2; }

    protected int getDefaultOCol() { return 5; }

    protected int getDefaultORow() { return 2; }
}
