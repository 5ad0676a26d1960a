/*
 * Measures a single-line string with a Paint, giving pixel width, ascent and ascent-plus-descent
 * height truncated to int.
 */
package jp.co.renmeto.quiz_kit.util;

import android.graphics.Paint;

import jp.co.renmeto.app_kit.AppKitUtils;

public class TextMetrics {
	public int width;
	public int height;
	public int ascent;
	// creates TextMetrics from single line text
	public TextMetrics(Paint aPaint, String aText) {
    	// A null paint, or text that isNotEmpty rejects, gives all-zero metrics.
    	if(aPaint == null || !AppKitUtils.isNotEmpty(aText)) {
            width = height = ascent = 0;
    	} else {
	        Paint.FontMetrics fontMetrics = aPaint.getFontMetrics();
	        width = (int)aPaint.measureText(aText);
	        // FontMetrics.ascent is negative above the baseline, so it is negated.
	        ascent = (int)-fontMetrics.ascent;
	        height = (int)(-fontMetrics.ascent + fontMetrics.descent);
    	}
    }
}
