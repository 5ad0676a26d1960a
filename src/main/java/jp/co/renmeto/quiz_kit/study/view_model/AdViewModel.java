/*
 * Wraps a native ad as a list cell. The constructor builds a NativeAdCellRenderer, which loads the
 * ad at once, and selecting the cell opens nothing.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class AdViewModel extends StudyObjectViewModel2 {

	private StudyObject studyObject;
	@SuppressWarnings("deprecation")
	private QKViewModelCellRenderer<StudyObject> renderer;

	@SuppressWarnings("deprecation")
	public AdViewModel(Activity activity, StudyObject studyObject, AdSpot adSpot, int layoutResId, ClickLocker clickLocker) {
		super(clickLocker);
		this.studyObject = studyObject;

		// One renderer, and so one ad view, exists per view model; getCellRenderer returns this
		// same instance every time.
		this.renderer = new NativeAdCellRenderer(activity, adSpot, layoutResId);
	}

	@Override
	public void onSelect(FragmentActivity activity) {
		// handleClick locked the shared locker before calling here. Unlocking lets the list accept
		// the next click.
		locker.unlock();
	}

	@SuppressWarnings("deprecation")
	@Override
	public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
		return renderer;
	}

	@Override
	public StudyObject getStudyObject() {
		return studyObject;
	}

}
