/*
 * List item for a quiz whose cell renderer can be injected. The public constructor makes a new
 * QuizCellRenderer from the quiz category's style, while subclasses pass their own renderer
 * through the protected one.
 */
package jp.co.renmeto.quiz_kit.study.quizcell;

import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class QuizItem extends QuizViewModel {
    private QKViewModelCellRenderer<Quiz> renderer2;
    protected QuizItem(Quiz quiz, ClickLocker locker, QKViewModelCellRenderer<Quiz> renderer) {
        // The renderer is kept here and returned by getCellRenderer rather than being passed to
        // the superclass.
        super(quiz, locker);
        renderer2 = renderer;
    }

    @Override
    public QKViewModelCellRenderer<Quiz> getCellRenderer() {
        return renderer2;
    }

    public QuizItem(Quiz quiz, ClickLocker locker) {
        // Creates a separate renderer for each item, styled by the quiz's category.
        this(quiz, locker, new QuizCellRenderer(quiz.getQuizCategory().getQkStyle()));
    }

}
