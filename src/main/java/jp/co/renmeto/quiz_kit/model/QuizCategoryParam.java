package jp.co.renmeto.quiz_kit.model;

import java.io.Serializable;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

/**
 * One challenge mode of a quiz category (survival, arcade) as a cell of the challenge list: its
 * name, its score and title, and the screen that plays it. Saved with the category's params; the
 * category itself is not saved but linked again on load.
 */
public abstract class QuizCategoryParam extends StudyObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private transient QuizCategory quizCategory;

    public QuizCategory getQuizCategory() {
        return quizCategory;
    }

    public void setQuizCategory(QuizCategory quizCategory) {
        this.quizCategory = quizCategory;
    }

    public abstract int getNameResID();

    public abstract int getScoreLabelNameResID();

    public abstract String getScoreValueString();

    public abstract int getScoreTitleLabelNameResID();

    public abstract String getScoreTitleValueString();

    public abstract int getRecordLevel();

    public abstract Class<? extends ChallengeActivity> getChallengeActivityClass();

    @Override
    public QKStyle getQkStyle() {
        return quizCategory.getQkStyle();
    }

    @Override
    public int getMaxScore() {
        return quizCategory.getMaxScore();
    }

    @Override
    public int getScore() {
        return quizCategory.getScore();
    }

    @Override
    public Question getQuestionAtRandom() {
        return quizCategory.getQuestionAtRandom();
    }
}
