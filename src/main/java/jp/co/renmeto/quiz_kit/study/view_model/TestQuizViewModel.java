/*
 * Wraps a TestQuiz as a cell drawn with the special study-object layout. On tap it plays the
 * quiz-select sound and hands the TestQuiz itself to QuizChallengeLauncher.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * テストクイズに対応するViewModel。<br>
 *
 */
public class TestQuizViewModel extends StudyObjectViewModel2 {

    TestQuiz testQuiz;

    public TestQuizViewModel(TestQuiz testQuiz, ClickLocker clickLocker) {
        super(clickLocker);
        this.testQuiz = testQuiz;
    }

    @Override
    public StudyObject getStudyObject() {
        return testQuiz;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        return new StudyObjectCellRenderer(R.layout.qk_study_object_special_cell);
    }

    @Override
    public void onSelect(androidx.fragment.app.FragmentActivity activity) {

        GR.i().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectQuizResID());
        // Unlike BookmarksViewModel, no empty check or dialog comes before the launch, and this
        // method never unlocks the ClickLocker.
        QuizChallengeLauncher.startQuizChallenge(activity, testQuiz);
    }
}
