/*
 * Cell that shows a study object, but when selected plays the select sound and opens the house ad
 * described by a HouseAdInfo. The short constructor derives a LabelCellRenderer from the ad's
 * display text and banner image. The long one accepts a prepared renderer. Either way, the
 * renderer is kept and returned on every call.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.feature.HouseAdInfo;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class StudyObjectViewModel extends StudyObjectViewModel2 {

	private StudyObject studyObject;
	/**
	 * Supplies the label, the banner and the ad opened on selection. It must be non-null in the
	 * short constructor, which reads it before delegating.
	 */
	private HouseAdInfo helper;
	private QKViewModelCellRenderer<StudyObject> renderer;

	/**
	 * @param studyObject
	 *            表示するオブジェクト
	 * @param helper
	 *            選択時に開く広告の情報
	 * @param layoutResId
	 *            セルのレイアウトのリソースID
	 * @param clickLocker
	 *            多重クリック防止用のロッカー
	 */
	public StudyObjectViewModel(StudyObject studyObject, HouseAdInfo helper, int layoutResId, ClickLocker clickLocker) {
		// Passes true to getDisplayText. layoutResId is used both for the renderer and in the
		// delegated call.
		this(studyObject, helper, layoutResId, clickLocker, new LabelCellRenderer(layoutResId, helper.getDisplayText(true), helper.getBannerResId()));
	}

	public StudyObjectViewModel(StudyObject studyObject, HouseAdInfo helper, int layoutResId, ClickLocker clickLocker, LabelCellRenderer renderer) {
		super(clickLocker);
		this.studyObject = studyObject;
		this.helper = helper;

		this.renderer = renderer;
	}

	@Override
	public StudyObject getStudyObject() {
		return studyObject;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
		return renderer;
	}

	@Override
	public void onSelect(FragmentActivity activity) {
		GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());
		// Opening the ad is the whole selection action; no other screen is started.
		helper.openAd(activity);
	}

}
