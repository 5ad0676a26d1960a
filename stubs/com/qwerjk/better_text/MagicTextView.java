// Stand-in for com.qwerjk.better_text.MagicTextView (an outlined-text TextView library; not served by Maven Central).
// Draws the text's outline in the stroke colour under the normal text.
package com.qwerjk.better_text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MagicTextView extends TextView {
    private float strokeWidth;
    private int strokeColor;
    private boolean drawing;

    public MagicTextView(Context context) {
        super(context);
    }

    /**
     * Stroke attributes in the layout xml are not read here; only setStroke sets an outline,
     * unlike the library.
     */
    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0 && !drawing) {
            drawing = true;
            int textColor = getCurrentTextColor();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            drawing = false;
        }
        super.onDraw(canvas);
    }
}
