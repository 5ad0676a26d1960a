/*
 * Renders a kanji reading question as one result list cell. createHolder supplies a
 * KanjiYomiCellHolder, and onSetup finds the custom description view in the row inflated from
 * getLayoutResId. onBind then gives that view the question with its reading shown. The casts in
 * onSetup and onBind assume the holder came from createHolder and the choice's question is a
 * KanjiYomiQuestion.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.ResultBookmarkHolder;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;
import jp.co.renmeto.quiz_kit.model.question.KanjiYomiQuestion;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class KanjiYomiCellRenderer extends QuestionCellViewRenderer {

	public KanjiYomiCellRenderer(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	protected void onSetup(ViewGroup view, ResultBookmarkHolder holder) {
		KanjiYomiCellHolder h = (KanjiYomiCellHolder) holder;
		h.descriptionView = (KanjiYomiQuestionDescriptionView) view.findViewById(R.id.qk_question_cell_description);
	}

	@Override
	public ResultBookmarkHolder createHolder() {
		return new KanjiYomiCellHolder();
	}

	@Override
	protected void onBind(Activity activity, ChallengeService sv, ContentGenerator contentGenerator, UserChoice choice, ResultBookmarkHolder holder) {
		KanjiYomiQuestion question = (KanjiYomiQuestion) choice.getQuestion();
		KanjiYomiCellHolder h = (KanjiYomiCellHolder) holder;
		// setQuestion must come first, because it picks the text size and underline offset that
		// drawing reads.
		h.descriptionView.setQuestion(question);
		// With this flag on, drawContent draws the answer as a reading above the red word; with it
		// off, that text is empty and nothing is drawn above the word.
		h.descriptionView.setIsShowAnswer(true);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.qk_kanji_yomi_question_row;
	}
}
