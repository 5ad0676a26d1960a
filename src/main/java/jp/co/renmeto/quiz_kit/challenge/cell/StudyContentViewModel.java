/*
 * A cell that opens the study content of a quiz's category. That category's study content manager
 * decides the online flag and offline message passed to the superclass. It also supplies the cell
 * renderer and performs the open action, which runs after the study-object select sound.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class StudyContentViewModel extends CellViewModel<Quiz> {

	Quiz quiz;

    public StudyContentViewModel(Quiz quiz, ClickLocker locker) {
        // These arguments are evaluated before super runs, so quiz, its category and its manager
        // must all be non-null at construction.
        super(locker,
                quiz.getQuizCategory().getStudyContentManager().isCheckOnline(),
                quiz.getQuizCategory().getStudyContentManager().offlinePromptMessageResourceID());
        this.quiz = quiz;
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(
                QuizEnvironment.getInstance().getStyle().selectStudyObjectResID()
        );
        quiz.getQuizCategory().getStudyContentManager().openStudyContent(
                quiz.getQuizCategory(),
                activity);
    }

    @Override
    public Quiz getStudyObject() {
        return quiz;
    }

    @Override
    public QKViewModelCellRenderer<Quiz> getCellRenderer() {
        // A new renderer is requested from the manager on each call; none is cached here.
        return quiz.getQuizCategory().getStudyContentManager().createDrillChallengeListCellRenderer();
    }
}
