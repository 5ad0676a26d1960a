/*
 * Wraps a QuizCategory as a list cell whose renderer comes from the current style. On tap it plays
 * the study-object select sound and opens the challenge-list activity class given by the app type,
 * passing the category's serial ID as an extra.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * クイズカテゴリに対応するViewModel。
 *
 */
public class QuizCategoryViewModel extends StudyObjectViewModel2 {

	QuizCategory quizCategory;

	public QuizCategoryViewModel(QuizCategory quizCategory, ClickLocker clickLocker) {
		super(clickLocker);
		this.quizCategory = quizCategory;
	}

	@Override
	public StudyObject getStudyObject() {
		return quizCategory;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        return QuizEnvironment.getInstance().getStyle().drillQuizCategoryCellViewRenderer();
	}

	@Override
	public void onSelect(androidx.fragment.app.FragmentActivity activity) {

		GR.i().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

		// 遷移先はアプリケーション種別ごとのチャレンジ一覧画面。
		Intent intent = new Intent(activity, QuizEnvironment.getInstance().getApplicationInformation().getAppType().challengeListActivityClass());
		// SubjectViewModel sends the same key with a category serial ID when it skips straight to
		// DrillChallengeListActivity, so both entry paths hand the challenge list the same kind of
		// value.
		intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizCategory.getSerialID());
		activity.startActivity(intent);

	}
}
