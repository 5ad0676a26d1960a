/*
 * Gathers the bookmarked questions of each category in a subject into one study object that can be
 * played as a quiz. Questions and their count are recomputed from the categories' bookmarks on
 * each call, so the name, which embeds the count, follows bookmark changes. Score, max score and
 * random question come from the whole subject, while challenged and cleared counts are zero and
 * reset does nothing.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * The bookmarked questions of all the categories of one subject.
 */
public class SubjectBookmarks extends StudyObject {
    private final Subject mSubject;
    private final String mNameSeed;
    private final String mShortNameSeed;
    private final String mQuizName;

    public SubjectBookmarks(Subject aSubject, Context aContext) {
        mSubject = aSubject;
        setID(aSubject.getID() + "_bookmarks");
        setImageResID(R.drawable.qk_challenge_list_bookmarks_quiz);
        // The title strings are format patterns read once here; getName and getShortName fill in
        // the current count.
        mNameSeed = aContext.getString(R.string.qk_feature_bookmarks_title);
        mShortNameSeed = aContext.getString(R.string.qk_feature_bookmarks_title_br);
        mQuizName = aContext.getString(R.string.qk_feature_bookmarks);
    }

    public Subject getSubject() {
        return mSubject;
    }

    public Quiz createQuiz() {
        return new SubjectBookmarksQuiz(this, mQuizName);
    }

    public List<Question> getQuestions() {
        List<Question> questions = new ArrayList<Question>();
        for (QuizCategory category : mSubject.getQuizCategories()) {
            // Categories are visited in the subject's order and each category's bookmarks keep
            // their order, so the list comes grouped by category.
            questions.addAll(category.getBookmarks().getQuestions());
        }
        return questions;
    }

    @Override
    public String getName() {
        // E.g. a pattern such as "Bookmarks (%d)" with 5 bookmarked questions gives "Bookmarks
        // (5)".
        return String.format(mNameSeed, getQuestionsCount());
    }

    @Override
    public String getShortName() {
        return String.format(mShortNameSeed, getQuestionsCount());
    }

    @Override
    public int getQuestionsCount() {
        int count = 0;
        for (QuizCategory category : mSubject.getQuizCategories()) {
            count += category.getBookmarks().getQuestionsCount();
        }
        return count;
    }

    @Override
    public int getMaxScore() {
        return mSubject.getMaxScore();
    }

    @Override
    public int getScore() {
        return mSubject.getScore();
    }

    @Override
    public Question getQuestionAtRandom() {
        return mSubject.getQuestionAtRandom();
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
    public void reset() {
    }

    @Override
    public String getIntentSerialIDName() {
        return "";
    }

    @Override
    public String getLogName() {
        return "subject_bookmarks";
    }
}
