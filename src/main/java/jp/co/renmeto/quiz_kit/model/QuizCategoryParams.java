/*
 * Groups one survival and one arcade mode for a category; both are created with this object and
 * serialized with it. Their category links are transient, so after loading, setQuizCategory has to
 * be called to restore the links and the IDs derived from them.
 */
package jp.co.renmeto.quiz_kit.model;

import java.io.Serializable;

import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;

/**
 * The game modes of one category; saved as <categoryID>_params.dat by QuizCategory.
 */
public class QuizCategoryParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private final QuizCategorySurvival mSurvival = new QuizCategorySurvival();
    private final QuizCategoryArcade mArcade = new QuizCategoryArcade();

    public void setQuizCategory(QuizCategory quizCategory) {
        mSurvival.setQuizCategory(quizCategory);
        mArcade.setQuizCategory(quizCategory);
    }

    public QuizCategorySurvival getSurvival() {
        return mSurvival;
    }

    public QuizCategoryArcade getArcade() {
        return mArcade;
    }
}
