/*
 * Tracks a current position in a question list supplied by subclasses: subclasses give the
 * questions, count, style and name, and this base class moves the index. Next and previous are
 * clamped to 0..count-1, so extra calls at either end do nothing.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

/**
 * The questions a gallery pages through, with the one shown now.
 */
public abstract class GalleryDataSource {
    protected int mCurrentIndex = 0;

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public boolean hasNextQuestion() {
        // With 3 questions, index 1 has a next and index 2 does not; with 0 questions the bound is
        // -1 and there is none.
        return mCurrentIndex < (getQuestionsCount() - 1);
    }

    public boolean hasPrevQuestion() {
        return mCurrentIndex > 0;
    }

    public void nextQuestion() {
        if (hasNextQuestion()) {
            mCurrentIndex += 1;
        }
    }

    public void prevQuestion() {
        if (hasPrevQuestion()) {
            mCurrentIndex -= 1;
        }
    }

    public abstract Question get(int index);

    public abstract int getQuestionsCount();

    public abstract QKStyle getQkStyle();

    public abstract Question getCurrentQuestion();

    public abstract AnswerKind getCurrentAnswerKind();

    public abstract boolean isShowAnswerKind();

    public abstract String getName();
}
