/*
 * A challenge-list cell for an ordinary quiz. Selecting it plays the quiz select sound and starts
 * a challenge for the wrapped quiz through QuizChallengeLauncher. The renderer defaults to the
 * shared QuizCellRenderer, or the caller can supply one.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class QuizViewModel extends CellViewModel<Quiz> {

    QKViewModelCellRenderer<Quiz> renderer;
    private Quiz quiz;

    public QuizViewModel(Quiz quiz, ClickLocker locker) {
        // Delegates to the three-argument constructor with the shared default renderer.
        this(quiz, QuizCellRenderer.INSTANCE, locker);
        this.quiz = quiz;
    }

    public QuizViewModel(Quiz quiz, QKViewModelCellRenderer<Quiz> cellRenderer, ClickLocker locker) {
		super(locker);
        this.quiz = quiz;
        // Stored as given and returned unchanged by getCellRenderer, which a subclass may override
        // to ignore it.
        renderer = cellRenderer;
	}

    @Override
    public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(
                QuizEnvironment.getInstance().getStyle().selectQuizResID()
        );
        QuizChallengeLauncher.startQuizChallenge(activity, quiz);
	}

    @Override
    public Quiz getStudyObject() {
        return quiz;
    }

    @Override
	public QKViewModelCellRenderer<Quiz> getCellRenderer() {
		return renderer;
	}
}
