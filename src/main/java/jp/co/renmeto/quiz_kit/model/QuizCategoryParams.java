package jp.co.renmeto.quiz_kit.model;

import java.io.Serializable;

import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;

/**
 * The challenge modes of one quiz category, kept in "<categoryID>_params.dat" (QuizCategory).
 */
public class QuizCategoryParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private final QuizCategorySurvival survival = new QuizCategorySurvival();
    private final QuizCategoryArcade arcade = new QuizCategoryArcade();

    public void setQuizCategory(QuizCategory quizCategory) {
        survival.setQuizCategory(quizCategory);
        arcade.setQuizCategory(quizCategory);
    }

    public QuizCategorySurvival getSurvival() {
        return survival;
    }

    public QuizCategoryArcade getArcade() {
        return arcade;
    }
}
