/*
 * Shows one small dot button per page of a ViewPager, styles the current page's dot differently,
 * and lets a tap on a dot move the pager to that page. setViewPager stores the pager, builds the
 * dots and listens for page selection. Each selection rebuilds every dot from the adapter's count
 * and the pager's current item. Colors, sizes, and the clickable and enabled flags are kept in
 * fields and reach the buttons only when rebuildIndicators runs.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class PageIndicator extends LinearLayout implements View.OnClickListener {

	/**
	 * Holds 3 until a pager is attached; after that it is the adapter's count, and it bounds
	 * setPosition.
	 */
	private int pageCount = 3;
	private ViewPager viewPager = null;
	
	private int normalSize = 0;
	private int spacing = 0;
	private int selectedSize = 0;
	private int shape = 0;
	private int colorCurrentDefault = 0;
	private int colorCurrentPressed = 0;
	private int colorNormalDefault = 0;
	private int colorNormalPressed = 0;
	
	private boolean clickable = true;
	private boolean enabled = true;
	
	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
    	setOrientation(LinearLayout.HORIZONTAL);
    	setGravity(Gravity.CENTER);
		
		Resources r = getResources();
		// All three sizes are 6 dp converted to pixels, so selected and normal dots come out the
		// same size.
		normalSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, r.getDisplayMetrics());
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, r.getDisplayMetrics());
		selectedSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, r.getDisplayMetrics());
		shape = 0;
		colorCurrentDefault = 0xffffffff;
		colorCurrentPressed = 0xffcccccc;
		colorNormalDefault = 0xff888888;
		colorNormalPressed = 0xff444444;
	}

	/**
	 * Shape code 1 gives square dots; any other value, including the 0 set in the constructor,
	 * gives round ones.
	 */
	private Shape getIndicatorShape() {
		switch(shape) {
		case 1:
			return new RectShape();
		default:
			return new OvalShape();
		}
	}
	
	@Override
	public void onClick(View view) {
		// Each dot carries its page index as an Integer tag set in rebuildIndicators; views
		// without such a tag are ignored.
		Object tag = view.getTag();
		if (tag instanceof Integer) {
			int index = (Integer) tag;
			setPosition(index);
		}
	}
	
	@Override
	public void setClickable(boolean clickable) {
		// The value is stored so that dots built by a later rebuild get it too. Only the child
		// dots change here, not this layout's own clickable state.
		this.clickable = clickable;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			childView.setClickable(clickable);
		}
	}

	/**
	 * Color changes show up at the next rebuild, which happens on page selection or setViewPager.
	 */
	public void setColorCurrentDefault(int color) {
		this.colorCurrentDefault = color;
	}

	public void setColorCurrentPressed(int color) {
		this.colorCurrentPressed = color;
	}

	public void setColorNormalDefault(int color) {
		this.colorNormalDefault = color;
	}
	
	public void setColorNormalPressed(int color) {
		this.colorNormalPressed = color;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			childView.setEnabled(enabled);
		}
	}

    public void setPosition(int index) {
    	if (viewPager == null) { return; }
		// Out-of-range indexes are dropped instead of being passed to the pager.
		if (index >= 0 && index < pageCount) {
			viewPager.setCurrentItem(index);
			invalidate();
		}
    }

	public void setViewPager(ViewPager viewPager) {
		
		this.viewPager = viewPager;
		rebuildIndicators();
		
		if (viewPager == null) { return; }
		
		// On each page change every dot
		// is recreated so the selected styling moves.
		this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				rebuildIndicators();
				setPosition(position);
			}
		});
		
	}

	private void rebuildIndicators() {
    	
    	if (viewPager == null) { return; }
    	// The pager must already have an adapter, because its count is read here with no check.
    	pageCount = viewPager.getAdapter().getCount();
    	
    	removeAllViews();
    	
    	for (int i = 0; i < pageCount; i++) {
    		Button button = new Button(getContext());
    		applyIndicatorStyle(button, i == this.viewPager.getCurrentItem());
    		
    		boolean selected = (i == this.viewPager.getCurrentItem());
    		LayoutParams params = new LayoutParams(selected ? selectedSize: normalSize, selected ? selectedSize: normalSize);
    		// The margin keeps every dot's footprint equal. With spacing 6, normal 6 and selected
    		// 10 px, a normal dot takes 3+6+3 = 12 and a selected dot takes 1+10+1 = 12.
    		int margin = selected ? ((spacing - (selectedSize - normalSize))/2) : (spacing/2);
    		if (getOrientation() == LinearLayout.HORIZONTAL) {
    			params.leftMargin = margin;
    			params.rightMargin = margin;
    		} else {
    			params.topMargin = margin;
    			params.bottomMargin = margin;
    		}
    		
    		button.setTag(i);
    		button.setOnClickListener(this);
    		addView(button, params);
    	}
    	
    	// Re-applies the stored clickable and enabled flags to the newly created buttons.
    	setClickable(clickable);
    	setEnabled(enabled);
    	requestLayout();
    }
	
	private void applyIndicatorStyle(Button button, boolean selected) {
		
		ShapeDrawable drawableDefault = new ShapeDrawable();
		drawableDefault.setShape(getIndicatorShape());
		drawableDefault.getPaint().setColor(selected ? colorCurrentDefault : colorNormalDefault);
		
		ShapeDrawable drawablePressed = new ShapeDrawable();
		drawablePressed.setShape(getIndicatorShape());
		drawablePressed.getPaint().setColor(selected ? colorCurrentPressed : colorNormalPressed);
		
		StateListDrawable swp = new StateListDrawable();
		// The pressed entry comes first because StateListDrawable uses the first matching state;
		// the negated entry covers every unpressed state.
		swp.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
		swp.addState(new int[]{-(android.R.attr.state_pressed)}, drawableDefault);
		
        ViewCompat.setBackground(button, swp);
	}

}
