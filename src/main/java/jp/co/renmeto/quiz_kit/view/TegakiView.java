/*
 * Records finger strokes as smoothed paths, drawing them into a bitmap at reduced resolution and
 * stretching that bitmap over the view. Touch events drive beginStroke, extendStroke and
 * finishStroke, which convert coordinates into buffer space. onDraw paints the stroke in progress
 * into the buffer and then copies the buffer to the screen. onSizeChanged creates the buffer, so
 * drawing depends on it having run; clear and refreshBuffer swap in a blank buffer.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import jp.co.renmeto.quiz_kit.util.U;

public class TegakiView extends View {
	private Rect viewRect = new Rect(0, 0, 0, 0);       // このViewの表示範囲
	private Rect bufferRect = new Rect(0, 0, 0, 0);     // bufferの表示範囲

	/**
	 * Downscale factor for the buffer: a 600x400 view gets a 300x200 buffer, and touch coordinates
	 * are divided by the same factor.
	 */
	private int scale = 2;

	private Bitmap buffer;          // 部分描画用の内部バッファ
	private Canvas bufferCanvas;    // bufferへの描画Canvas

	private Paint strokePaint;      // ペン描画用Paint
	private Paint fillPaint;        // 塗りつぶしペン描画用Paint
	private Paint bufferPaint;      // バッファ→画面転送用Paint

	private Path strokePath;        // 現在描画中のペンストローク

	private float lastX;            // 描画中のストロークの終点座標X
	private float lastY;            // 描画中のストロークの終点座標Y

	private boolean drawing;        // 現在起筆中か否かのフラグ

	private boolean dirty;          // バッファに描画済みの文字が含まれるか否かのフラグ

	public TegakiView(Context context) {
		super(context);
		initPaints(context);
	}

	public TegakiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public TegakiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context) {

		drawing = false;
		dirty = false;

		strokePath = new Path();

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		// The width is divided by scale so that it shows at about size3Px once the buffer is
		// stretched back up.
		strokePaint.setStrokeWidth(U.UI.size3Px / scale);

		bufferPaint = new Paint(Paint.DITHER_FLAG);
		bufferPaint.setColor(Color.WHITE);



	}

	private void createBuffer() {
		if (buffer != null) { buffer.recycle(); }
		// Each side of the view must be at least scale pixels, or a dimension becomes zero and
		// createBitmap rejects it.
		buffer = Bitmap.createBitmap(bufferRect.width(), bufferRect.height(), Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(buffer);
	}

	private void finishStroke() {
		if (drawing) {
			strokePath.lineTo(lastX, lastY);
			bufferCanvas.drawPath(strokePath, strokePaint);
			strokePath.reset();
			drawing = false;
		}
	}

	public void refreshBuffer(){
		// Before the first size change there is no buffer to replace; after it, the new blank
		// bitmap erases every stroke drawn so far.
		if(bufferCanvas == null){
			return;
		}
		createBuffer();
	}

	protected Paint getFillPen(){
		return fillPaint;
	};

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke in progress is drawn into the buffer on every frame, so it shows before the
		// finger lifts.
		bufferCanvas.drawPath(strokePath, strokePaint);

		// Bitmapなのは透明だから他にも描画を挟める

		canvas.drawBitmap(buffer, null, viewRect, bufferPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
		super.onSizeChanged(w, h, oldWidth, oldHeight);
		viewRect.set(0, 0, w, h);
		bufferRect.set(0, 0, w / scale, h / scale);
		createBuffer();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		// 起筆中でない場合は、ViewRect検査
		if (!drawing && !viewRect.contains((int) event.getX(), (int) event.getY())) {
			return true;
		}

		// 矩形外の判定 (何もしない)
		if(x < viewRect.left) {
			// 左矩形外
		} else if(viewRect.right < x){
			// 右矩形外
		}
		if(y < viewRect.top) {
			// 上矩形外
		} else if(viewRect.bottom < y){
			// 下矩形外
		}


		float adjustedX = event.getX() - viewRect.left;
		float adjustedY = event.getY() - viewRect.top;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			beginStroke(adjustedX, adjustedY);
			invalidate(); // This will trigger a call to onDraw() method, but possibly not immediately
			break;
		case MotionEvent.ACTION_MOVE:
			extendStroke(adjustedX, adjustedY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			finishStroke();
			invalidate();
			break;
		}
		return true; // We handled the event
	}

	public void setTextColor(int color) {
		strokePaint.setColor(color);
	}

	private void beginStroke(float x, float y) {

		x/=scale;
		y/=scale;

		dirty = true;
		if (!drawing) {
			strokePath.reset();
			strokePath.moveTo(x, y);
			lastX = x;
			lastY = y;
			drawing = true;
		}
	}

	// 一定距離以上動いた場合のみ、中点までの二次曲線でストロークを伸ばす
	private void extendStroke(float x, float y) {

		x/=scale;
		y/=scale;

		if (drawing) {
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			// Moves under 4 buffer pixels (8 view pixels at scale 2) are skipped. Going from last
			// (10,10) to (16,12), the curve ends at the midpoint (13,11) with (10,10) as its
			// control point, and last becomes (16,12). finishStroke later closes the remaining gap
			// with a straight line to the last point.
			if (dx >= 4 || dy >= 4) {
				strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

				lastX = x;
				lastY = y;
			}
		}
	}

	public synchronized void clear() {
		// Only beginStroke sets dirty, so a view with no strokes since the last clear skips
		// rebuilding its buffer.
		if (!dirty) {
		  return; // Already clean (blank)
		}
		dirty = false;
		strokePath.reset();
		refreshBuffer();
		invalidate();
	}

}
