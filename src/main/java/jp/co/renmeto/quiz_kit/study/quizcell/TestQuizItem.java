/*
 * Quiz list item drawn with the test-quiz renderer, which is styled by the quiz category.
 */
package jp.co.renmeto.quiz_kit.study.quizcell;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class TestQuizItem extends QuizItem {
    public TestQuizItem(Quiz quiz, ClickLocker locker) {
        super(quiz, locker, new TestQuizCellRenderer(quiz.getQuizCategory().getQkStyle()));
    }

}
