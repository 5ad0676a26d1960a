/*
 * Renders a native ad inside a cell layout. When the spot has ads enabled, the constructor creates
 * one ad view and starts loading it. createView inflates the cell and moves that same ad view into
 * it. bindView does nothing.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.NativeAdView;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;

public class NativeAdCellRenderer implements QKViewModelCellRenderer<StudyObject> {

	private Activity activity;
	private AdSpot adSpot;
	private NativeAdView adView;
	private int layoutResId;

	public NativeAdCellRenderer(Activity activity, AdSpot adSpot, int layoutResId) {
		this.activity = activity;
		this.adSpot = adSpot;

		this.layoutResId = layoutResId;

		// When ads are off, adView stays null and createView returns the bare cell.
		if (this.adSpot.getAdEnabled()) {
			// ネイティブ広告の作成
			adView = this.adSpot.createNativeAdView(this.activity, QuizEnvironment.getInstance().getStyle().drillMenuCellNativeAdLayoutResID());
			adView.load(this.activity);
		}
	}

	@Override
	public View createView(final ViewGroup parent, LayoutInflater inflater) {
		ViewGroup row = (ViewGroup) inflater.inflate(layoutResId, parent, false);

		RelativeLayout layout = (RelativeLayout) row.findViewById(R.id.qk_study_object_cell);
		if (adView == null) {
			return row;
		}

		// The single ad view is reused for every created row, and Android lets a view have only
		// one parent, so it is detached from the previous row first.
		if (adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// リストビューに貼り付け
		layout.addView(adView, params);

		return row;
	}

	/**
	 * Left empty because the ad content is fixed when the view is created, so nothing depends on
	 * the position.
	 */
	@Override
	public void bindView(View view, CellViewModel<StudyObject> item, int pos) {
	}

}
