/*
 * Custom view that draws a study object's image, a progress bar and a "cleared / total" label on
 * top of it. The constructor sizes the view from the display width divided by a mode value, and
 * setStudyObject stores the object and loads its image. Each onDraw paints the image, then the bar
 * track, the filled part and the label. Mode 2 gives a square tile with the image stretched to
 * fit; any other mode is 70% as tall, centre-crops the image and uses wider offsets.
 */
package jp.co.renmeto.quiz_kit.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.util.U;

public class QuestionProgressView extends View {
	    StudyObject studyObject;
	    Bitmap image;
        /**
         * Divisor of the display width; the value 2 also selects the square, stretched layout.
         */
        int styleMode = 2;
        Rect imageSourceRect;
        Rect imageDestRect;
        /**
         * Reused across draws and reset at the start of each bar draw, because the fill step
         * shrinks their right edges.
         */
        Rect barSourceRect = new Rect(0, 0, 0, 0);
        Rect barDestRect = new Rect(0, 0, 0, 0);
        int backgroundResID;
        int progressResID;

		/**
		 * Example on a 1080-wide display: mode 2 gives 540 by 540, and mode 3 gives 360 by
		 * (int)(252.0) = 252. pRID is the fill image and bRID the track image.
		 */
		public QuestionProgressView(Context context, int mode, int pRID, int bRID) {
			super(context);
            new Paint();
            imageSourceRect = new Rect(0, 0, 0, 0);
            imageDestRect = new Rect(0, 0, 0, 0);
	        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            styleMode = mode;
	        Point size = new Point();
	        display.getSize(size);
	        int width = size.x / styleMode;
	        int height;
	        if (styleMode == 2) {
	        	height = width;
	        }
	        else {
	        	height = (int)(width * 0.7);
	        }
	        setLayoutParams(new AbsListView.LayoutParams(width, height));
            progressResID = pRID;
            backgroundResID = bRID;
		}
		
        @Override public void onDraw(Canvas canvas){
        	// Nothing is drawn until setStudyObject has been called.
        	if (studyObject == null) {
        		return;
        	}
        	if (image != null) {
        		imageDestRect.set(0, 0, getWidth(), getHeight());
				if (styleMode == 2) {
					canvas.drawBitmap(image, imageSourceRect, imageDestRect, null);
				}
				else {
					U.UI.drawBitmapCenterCrop(canvas, image, imageDestRect);
				}
        	}

			// Bar and label offsets per mode, measured from the right and bottom edges: 23, 21 and
			// 66 with margin 44 for mode 2, and 50, 48 and 90 with margins 75 and 60 otherwise.
			int progressLeft = U.UI.scaleFont((styleMode == 2) ? 23 : 50);
			int progressRight = U.UI.scaleFont((styleMode == 2) ? 21 : 48);
			int progressHeight = U.UI.scaleFont(10);
			int progressBottom = U.UI.scaleFont((styleMode == 2) ? 66 : 90);
			int labelXMargin = U.UI.scaleFont((styleMode == 2) ? 44 : 75);
			int labelYMargin = (styleMode == 2) ? labelXMargin : U.UI.scaleFont(60);
			Paint paint = new Paint();

			paint.setTextSize(U.UI.scaleFont(14));
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.BLACK);
			Bitmap backgroundImage = U.UI.decodeBitmapResource(getContext(), backgroundResID);
			Bitmap progressImage = U.UI.decodeBitmapResource(getContext(), progressResID);
			barSourceRect.set(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight());
			// The bar's top sits progressBottom above the view's bottom and its bottom is
			// progressHeight lower, so the bar is progressHeight tall.
			barDestRect.set(progressLeft, getHeight() - progressBottom, getWidth() - progressRight, getHeight() - (progressBottom - progressHeight));
			int val = studyObject.getClearedQuestionsCount();
			int max_val = studyObject.getQuestionsCount();

			if (null != backgroundImage) {
				canvas.drawBitmap(backgroundImage, barSourceRect, barDestRect, null);
			}
			if (null != progressImage) {
				// The fill fraction is cleared divided by total. With 3 of 10 cleared and a
				// 200-wide bar, the fill is ceil(60) = 60 wide, and the source crop keeps the left
				// 30% of the width, measured on the track image.
				double progress = (double)val / (double)max_val;
				barDestRect.right = (int)Math.ceil(barDestRect.width() * progress) + barDestRect.left;
				barSourceRect.right = (int)(backgroundImage.getWidth() * progress);
				canvas.drawBitmap(progressImage, barSourceRect, barDestRect, null);
			}
			
			// The label is centred horizontally on a point labelXMargin in from the right edge,
			// with its baseline labelYMargin above the bottom.
			canvas.drawText(String.format("%d / %d", val, max_val), getWidth() - labelXMargin, getHeight() - labelYMargin, paint);
        }

		/**
		 * Keeps the object for onDraw and loads the image keyed by its ID. imageSourceRect is set
		 * to the full image bounds, so mode 2 draws the whole bitmap scaled to the view.
		 */
		public void setStudyObject(StudyObject pStudyObject) {
			studyObject = pStudyObject;
			image = U.UI.decodeBitmapResource(getContext(), U.UI.getDrawableId(studyObject.getID()));
			if (image != null) imageSourceRect.set(0, 0, image.getWidth(), image.getHeight());
			if (studyObject.hasImage()) {
			}
		}
}
