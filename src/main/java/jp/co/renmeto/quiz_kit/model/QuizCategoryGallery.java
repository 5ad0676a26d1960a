/*
 * Presents one quiz category as a gallery study object by delegating its score, counts and random
 * question to that category. The enabled flag is stored as given and only reported back; the
 * gallery keeps no progress of its own, so reset does nothing and progress changes only through
 * the category.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * The gallery of one category's questions (CSV column 12 switches it on); its name is the
 * category's description and its counts are the category's.
 */
public class QuizCategoryGallery extends StudyObject {
    private final QuizCategory mQuizCategory;
    private final boolean mEnabled;

    public QuizCategoryGallery(QuizCategory aQuizCategory, boolean aEnabled) {
        mQuizCategory = aQuizCategory;
        mEnabled = aEnabled;
    }

    public boolean enabled() {
        return mEnabled;
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    @Override
    public String getName() {
        return mQuizCategory.getDescription();
    }

    @Override
    public String getIntentSerialIDName() {
        return mQuizCategory.getIntentSerialIDName();
    }

    @Override
    public String getLogName() {
        // A fixed log name, so each category's gallery logs under the same name.
        return "quiz_category_gallery";
    }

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

    @Override
    public int getQuestionsCount() {
        return mQuizCategory.getQuestionsCount();
    }

    @Override
    public int getChallengedQuestionsCount() {
        return mQuizCategory.getChallengedQuestionsCount();
    }

    @Override
    public int getClearedQuestionsCount() {
        return mQuizCategory.getClearedQuestionsCount();
    }

    @Override
    public void reset() {
    }
}
