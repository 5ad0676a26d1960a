/*
 * Cell that opens a quiz category's survival ranking screen. The constructor builds a
 * VirtualStudyObject from the own-records label, the high-score image and the category's style.
 * StudyObjectCellRenderer draws that object with the image-and-text layout. Selecting the cell
 * plays the select sound and starts SurvivalRankingActivity for the category.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class RecordsViewModel extends CellViewModel<StudyObject> {
	QuizCategory category;
	VirtualStudyObject records;

	public RecordsViewModel(QuizCategory category, Context context, ClickLocker clickLocker) {
		super(clickLocker);
		this.category = category;

		// The Context is used only here to resolve the label and is not kept.
		records = new VirtualStudyObject(context.getString(R.string.qk_own_records), R.drawable.qk_challenge_list_high_score, category.getQkStyle());
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
		// A new renderer is created per call, always with the same layout.
		return new StudyObjectCellRenderer(R.layout.qk_style_image_text_study_object_cell);
	}

	@Override
	public void onSelect(FragmentActivity activity) {
		GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

		Intent intent = new Intent(activity, SurvivalRankingActivity.class);
		QuizCategoryIntentKt.putQuizCategory(intent, category);
		activity.startActivity(intent);
	}

	@Override
	public StudyObject getStudyObject() {
		return records;
	}

}
