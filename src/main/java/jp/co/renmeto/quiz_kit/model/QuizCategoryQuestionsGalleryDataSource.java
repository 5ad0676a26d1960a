/*
 * Pages through one category's questions using the shared index of GalleryDataSource, starting at
 * the given question's position. The answer kind is fixed at BATSU and marked not to be shown, and
 * the name and style come from the category.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

/**
 * All the questions of one category, starting on the given question (or the first).
 */
public class QuizCategoryQuestionsGalleryDataSource extends GalleryDataSource {
    private final QuizCategoryQuestions mQuestions;

    public QuizCategoryQuestionsGalleryDataSource(QuizCategoryQuestions questions, Question initQuestion) {
        mQuestions = questions;
        // Null starts at index 0; otherwise the start is whatever indexOf reports for that
        // question in the category's list.
        mCurrentIndex = initQuestion != null ? questions.indexOf(initQuestion) : 0;
    }

    @Override
    public Question get(int index) {
        return mQuestions.get(index);
    }

    @Override
    public int getQuestionsCount() {
        return mQuestions.getQuestionsCount();
    }

    @Override
    public QKStyle getQkStyle() {
        return mQuestions.getQuizCategory().getQkStyle();
    }

    @Override
    public Question getCurrentQuestion() {
        return mQuestions.get(mCurrentIndex);
    }

    @Override
    public AnswerKind getCurrentAnswerKind() {
        return AnswerKind.BATSU;
    }

    @Override
    public boolean isShowAnswerKind() {
        return false;
    }

    @Override
    public String getName() {
        return mQuestions.getQuizCategory().getDescription();
    }
}
