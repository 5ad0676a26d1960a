/*
 * Presents the bookmarked questions of one category as a study object. The list is computed lazily
 * by filtering the category's loaded questions and is cached behind a dirty flag. The flag is
 * raised by bookmark changes made through this class, so the next read rebuilds the list. Scores
 * come from the category, and the challenged and cleared counts are always zero.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuizCategoryBookmarks extends StudyObject {
    QuizCategory mQuizCategory;

    String mNameSeed;
    String mShortNameSeed;

    List<Question> mQuestions;

    /**
     * Starts true so the first getQuestions call builds the list.
     */
    boolean mUpdated;

    String mQuizName;


    public QuizCategoryBookmarks(QuizCategory aQuizCategory, Context aContext) {
        mQuizCategory = aQuizCategory;
        mUpdated = true;
        mNameSeed = aContext.getString(R.string.qk_feature_bookmarks_title);
        mShortNameSeed = aContext.getString(R.string.qk_feature_bookmarks_title_br);
        mQuizName = aContext.getString(R.string.qk_feature_bookmarks);

    }

    public Quiz createQuiz() {
        return new QuizCategoryBookmarksQuiz(this, mQuizName);
    }

    @Override
    public int getChallengedQuestionsCount() {
        return 0;
    }

    @Override
    public int getClearedQuestionsCount() {
        return 0;
    }

    @Override
    public String getIntentSerialIDName() {
        return "";
    }

    @Override
    public String getLogName() {
        return "quiz_category_bookmarks";
    }

    @Override
    public int getMaxScore() {
        return mQuizCategory.getMaxScore();
    }

    @Override
    public String getName() {
        // The resource string is used as a format pattern filled with the current bookmark count,
        // so reading the name can trigger a rebuild.
        return String.format(mNameSeed, getQuestionsCount());
    }

    @Override
    public Question getQuestionAtRandom() {
        return AppKitUtils.getRandomElement(getQuestions());
    }

    /**
     * Returns the cached list itself, not a copy. Bookmark changes made directly on a Question,
     * bypassing setIsBookmarked, are not seen until something else marks the cache stale.
     */
    public List<Question> getQuestions() {
        if (mUpdated) {
            mQuestions = new ArrayList<Question>();
            List<Question> lAllQuestions = mQuizCategory.getQuestions().getLoadedQuestions();
            for (Question lQuestion : lAllQuestions) {
                if (lQuestion.isBookmarked())
                    mQuestions.add(lQuestion);
            }
            mUpdated = false;
        }
        return mQuestions;
    }

    @Override
    public int getQuestionsCount() {
        return getQuestions().size();
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    @Override
    public int getScore() {
        return mQuizCategory.getScore();
    }

    @Override
    public String getShortName() {
        return String.format(mShortNameSeed, getQuestionsCount());
    }

    public boolean isUpdated() {
        return mUpdated;
    }

    @Override
    public void reset() {
    }

    public void setIsBookmarked(Question aQuestion, boolean aIsBookmarked) {
        aQuestion.isBookmarked(aIsBookmarked);
        // Marks the cache stale instead of editing the list, so the order always follows the
        // category's loaded questions.
        mUpdated = true;
    }

    public void toggleIsBookmarked(Question aQuestion) {
        setIsBookmarked(aQuestion, !aQuestion.isBookmarked());
    }

}
