/*
 * Quiz cell renderer that always shows the test-quiz image, whatever the perfect-answer count or
 * list position.
 */
package jp.co.renmeto.quiz_kit.study.quizcell;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class TestQuizCellRenderer extends QuizCellRenderer {
    public TestQuizCellRenderer(QKStyle style) {
        super(style);
    }

    @Override
    protected void applyStamp(QuizCellHolder holder, Quiz quiz, int position) {
        if (holder.image != null) {
            holder.image.setImageResource(R.drawable.qk_challenge_list_test_quiz);
        }
    }
}
