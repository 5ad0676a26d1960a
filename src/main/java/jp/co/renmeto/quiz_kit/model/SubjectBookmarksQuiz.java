/*
 * Quiz over a subject's bookmarked questions, anchored to the subject's first category. It reports
 * zero question and cleared counts, records no question status, and returns itself from next,
 * previous and same, so a challenge always stays on this quiz.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class SubjectBookmarksQuiz extends Quiz {
	SubjectBookmarks mSubjectBookmarks;
	public SubjectBookmarksQuiz(SubjectBookmarks iBookmarks, String iName) {
		// Requires the subject to have at least one category, since getFirstQuizCategory reads
		// index 0.
		super(iBookmarks.getSubject().getFirstQuizCategory());
		mSubjectBookmarks = iBookmarks;
		setName(iName);
		setAnswerCount(mSubjectBookmarks.getQuestionsCount());
		// Copies the bookmarks into a new list, so bookmarks changed later do not show up in this
		// quiz.
		setQuestions(new ArrayList<Question>(mSubjectBookmarks.getQuestions()));
		setDescription("");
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
	
	@Override
	public int cannotChallengeMessage() {
		return R.string.qk_feature_bookmarks_no_bookmarks_message;
	}
	
}
