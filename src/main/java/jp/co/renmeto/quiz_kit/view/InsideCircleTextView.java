/*
 * Draws the text in gray, centered inside a white filled circle whose diameter equals the view
 * width. When the text is empty, drawing falls back to the normal TextView path.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitUtils;

public class InsideCircleTextView extends TextView {
	Paint paint = new Paint();
	Rect textBounds = new Rect();

	public InsideCircleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InsideCircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsideCircleTextView(Context context) {
		super(context);
	}

	public void drawCenteredText(Canvas canvas) {
		textBounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
		// Copying the TextView's own paint keeps the text size and typeface, so measureText
		// matches what is drawn.
		paint.set(getPaint());
		paint.setColor(Color.GRAY);

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textWidth = paint.measureText(getText(), 0, getText().length());
		float xCoord = textBounds.centerX() - (textWidth/2);
		// The baseline shift is the mean of ascent, top, descent and bottom, scaled by 0.95.
		// Ascent and top are negative, so values of -28, -32, 7 and 9 sum to -44 and give 10.45,
		// which puts the baseline 10.45 px below the center.
		float yCoord = textBounds.centerY() -
				( (fontMetrics.ascent + fontMetrics.top + fontMetrics.descent + fontMetrics.bottom) * 0.95f / 4);

		canvas.drawText(getText(), 0, getText().length(), xCoord, yCoord, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(AppKitUtils.isEmptyText(getText())){
			super.onDraw(canvas);
			return;
		}
		paint.set(getPaint());
		paint.setColor(Color.WHITE);
		// The radius is half the width, so a view taller than it is wide leaves empty space above
		// and below the circle.
		canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 2, paint);
		drawCenteredText(canvas);
	}
}
