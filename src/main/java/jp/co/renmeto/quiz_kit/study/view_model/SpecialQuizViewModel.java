/*
 * Quick-start quiz cell, drawn with the special-cell layout. Both the displayed object and the
 * quiz launched on selection are the QuickStartQuiz singleton.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuickStartQuiz;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class SpecialQuizViewModel extends StudyObjectViewModel2 {

	public SpecialQuizViewModel(ClickLocker clickLocker) {
		super(clickLocker);
	}

	@Override
	public void onSelect(FragmentActivity activity) {
		GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectQuizResID());
		// Plays the quiz-select sound before starting the challenge.
		QuizChallengeLauncher.startQuizChallenge(activity, QuickStartQuiz.getInstance());
	}

	@Override
	public StudyObject getStudyObject() {
		return QuickStartQuiz.getInstance();
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
		return new StudyObjectCellRenderer(R.layout.qk_study_object_special_cell);
	}

}
