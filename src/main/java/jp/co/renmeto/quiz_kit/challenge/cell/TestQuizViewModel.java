/*
 * Inherits selection from QuizViewModel, which starts a challenge for the quiz. It always renders
 * with the shared TestQuizCellRenderer, ignoring the default renderer that the parent constructor
 * stores.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class TestQuizViewModel extends QuizViewModel {

	public TestQuizViewModel(Quiz quiz, ClickLocker locker) {
		super(quiz, locker);
	}

	@Override
	public QKViewModelCellRenderer<Quiz> getCellRenderer() {
		return TestQuizCellRenderer.INSTANCE2;
	}
}
