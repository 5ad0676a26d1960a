/*
 * Gallery data source over an explicit list of questions, each looked up by ID through the
 * environment's model and paired by position with an answer kind. It starts at the given question
 * and takes its style from that question's category.
 */
package jp.co.renmeto.quiz_kit.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class SelectedQuestionsGalleryDataSource extends GalleryDataSource {
	
	public SelectedQuestionsGalleryDataSource(String iName, int[] iQuestionIDs, AnswerKind[] iAnswerKinds, Question iQuestion) {
		mName = iName;
		
		mQuestions = new ArrayList<Question>(iQuestionIDs.length);
		for (int questionID : iQuestionIDs) {
			// The ID order sets the gallery order; the answer-kind array must line up with it,
			// since getCurrentAnswerKind indexes answer kinds with the question index.
			mQuestions.add(QuizEnvironment.getInstance().getModel().getQuestion(questionID));
		}
		
		mAnswerKinds = new ArrayList<AnswerKind>(iAnswerKinds.length);
		for (AnswerKind iAnserKind : iAnswerKinds) {
			mAnswerKinds.add(iAnserKind);
		}
		
		// If the given question is not among the resolved ones, the index is -1 and
		// getCurrentQuestion then throws.
		mCurrentIndex = mQuestions.indexOf(iQuestion);
		
		mQKStyle = iQuestion.getQuizCategory().getQkStyle(); 
	}
	
	@Override
	public Question get(int index) {
		return mQuestions.get(index);
	}

	@Override
	public int getQuestionsCount() {
		return mQuestions.size();
	}

	@Override
	public QKStyle getQkStyle() {
		return mQKStyle;
	}

	@Override
	public AnswerKind getCurrentAnswerKind() {
		return mAnswerKinds.get(mCurrentIndex);
	}

	@Override
	public Question getCurrentQuestion() {
		return mQuestions.get(getCurrentIndex());
	}

	@Override
	public boolean isShowAnswerKind() {
		return true;
	}
	
	@Override
	public String getName() {
		return mName;
	}

	private List<Question> mQuestions;
	private List<AnswerKind> mAnswerKinds;
	String mName;
	QKStyle mQKStyle;
}
