/*
 * Base for question views that paint straight onto their own canvas. onDraw hands the canvas to
 * the subclass's drawContent with forImage false, but only once a question is set.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 *  {@link #drawContent(android.graphics.Canvas, boolean)} をoverrideする実装のみ存在する。
 */
abstract public class CanvasQuestionView extends QuestionView  {

    public CanvasQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout, being a ViewGroup, skips onDraw by default; clearing the will-not-draw
        // flag makes onDraw run.
        this.setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getQuestion() == null) return;

        drawContent(canvas, false);
    }
}
