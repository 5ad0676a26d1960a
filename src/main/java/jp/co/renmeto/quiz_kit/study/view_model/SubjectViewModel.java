/*
 * Wraps a Subject as a list cell drawn by the style's drill subject renderer. On tap it plays the
 * study-object select sound and picks the next screen by how many quiz categories the subject has.
 * Exactly one category jumps to DrillChallengeListActivity with that category's serial ID; any
 * other count opens DrillStudySubjectActivity with the subject's serial ID.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * 科目に対応するViewModel。<br>
 *
 */
public class SubjectViewModel extends StudyObjectViewModel2 {

	Subject subject;

	public SubjectViewModel(Subject subject, ClickLocker clickLocker) {
		super(clickLocker);
		this.subject = subject;
	}

	@Override
	public StudyObject getStudyObject() {
		return subject;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        return QuizEnvironment.getInstance().getStyle().drillSubjectCellViewRenderer();
	}

	@Override
	public void onSelect(androidx.fragment.app.FragmentActivity activity) {

		GR.i().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

		// カテゴリが1つだけのときは、科目画面を飛ばして直接チャレンジ一覧画面へ誘導する。
		if(subject.getQuizCategories().size() == 1) {

			Intent intent = new Intent(activity, DrillChallengeListActivity.class);
			intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", subject.getFirstQuizCategory().getSerialID());
			activity.startActivity(intent);

		} else {

			// それ以外は科目画面へ
			Intent intent = new Intent(activity, DrillStudySubjectActivity.class);
			intent.putExtra("jp.co.renmeto.quiz_kit.subject_index", subject.getSerialID());
			activity.startActivity(intent);
		}
	}
}
