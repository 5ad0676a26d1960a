/*
 * Base for a category's game modes: its only state here is the category link, and score, max score
 * and random questions come from that category. setQuizCategory must run before any of those
 * calls, and again after deserialization, since the link is transient.
 */
package jp.co.renmeto.quiz_kit.model;

import java.io.Serializable;

import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * A game mode of one category (survival, arcade) with its saved score; kept in the category's
 * QuizCategoryParams.
 */
public abstract class QuizCategoryParam extends StudyObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private transient QuizCategory mQuizCategory;

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    public void setQuizCategory(QuizCategory quizCategory) {
        mQuizCategory = quizCategory;
        // Mode ID is category ID plus log name, e.g. category "c1" with log name "x" gives "c1_x".
        setID(quizCategory.getID() + "_" + getLogName());
        setQKStyle(quizCategory.getQkStyle());
        setImageResID(quizCategory.getImageResID());
    }

    public abstract int getNameResID();

    public abstract int getScoreLabelNameResID();

    public abstract String getScoreValueString();

    public abstract int getScoreTitleLabelNameResID();

    public abstract String getScoreTitleValueString();

    public abstract int getRecordLevel();

    @Override
    public int getMaxScore() {
        return mQuizCategory.getMaxScore();
    }

    @Override
    public int getScore() {
        return mQuizCategory.getScore();
    }

    @Override
    public Question getQuestionAtRandom() {
        return mQuizCategory.getQuestionAtRandom();
    }
}
