/*
 * Wraps the current bookmarks as a one-off quiz for challenges. The questions are copied at
 * construction, so later bookmark changes do not alter a running quiz. Navigation returns the same
 * instance, no question status is recorded, and both the question and cleared counts are reported
 * as zero.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuizCategoryBookmarksQuiz extends Quiz {
    QuizCategoryBookmarks mQuizCategoryBookmarks;

    public QuizCategoryBookmarksQuiz(QuizCategoryBookmarks aQuizCategoryBookmarks, String aQuizName) {
        super(aQuizCategoryBookmarks.getQuizCategory());
        mQuizCategoryBookmarks = aQuizCategoryBookmarks;
        setID("");
        setName(aQuizName);
        // The answer count is the bookmark count at construction, even though getQuestionsCount
        // reports 0.
        setAnswerCount(mQuizCategoryBookmarks.getQuestionsCount());
        setQuestions(new ArrayList<Question>(mQuizCategoryBookmarks.getQuestions()));
        setDescription("");
    }

    @Override
    public int cannotChallengeMessage() {
        // A resource ID for the message shown when this quiz cannot be challenged, naming the case
        // of no bookmarks.
        return R.string.qk_feature_bookmarks_no_bookmarks_message;
    }

    @Override
    public List<Question> getChallengeQuestions() {
        return getQuestions();
    }

    @Override
    public int getClearedQuestionsCount() {
        return 0;
    }

    @Override
    public int getQuestionsCount() {
        return 0;
    }

    @Override
    public boolean hasNextButton() {
        return false;
    }

    @Override
    public boolean isRecordQuestionStatus() {
        return false;
    }

    @Override
    public Quiz nextQuiz() {
        return this;
    }

    @Override
    public Quiz prevQuiz() {
        return this;
    }

    @Override
    public Quiz sameQuiz() {
        return this;
    }

}
