/*
 * Renders a multiple-choice question as a list cell showing its description and answer and, when
 * the layout has one, a sound button. The layout comes from the constructor, so this class can
 * serve several row layouts that share the same view ids. onSetup looks up the views for a row and
 * applies the challenge typeface. onBind fills them for each question.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.ResultBookmarkHolder;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.U;

public class MCQuestionCellRenderer extends QuestionCellViewRenderer {

	int layoutRes;

	/**
	 * layoutRes must contain the description and answer ids, since onSetup casts and uses them
	 * without null checks.
	 */
	public MCQuestionCellRenderer(LayoutInflater inflater, int layoutRes) {
		super(inflater);

		this.layoutRes = layoutRes;
	}

	@Override
	protected void onSetup(ViewGroup view, ResultBookmarkHolder holder) {
		MCQuestionCellHolder h = (MCQuestionCellHolder) holder;
		h.descriptionText = (TextView) view.findViewById(R.id.qk_question_cell_description);
		h.answerText = (TextView) view.findViewById(R.id.qk_question_cell_answer);
		// The typeface is applied only when one is configured; otherwise the layout's own typeface
		// stays.
		if (QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			h.descriptionText.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace());
			h.answerText.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}

		// The sound button may be absent from the layout, so it can be null, which onBind checks
		// before using it.
		h.soundButton = (PlaySoundImageButton) view.findViewById(R.id.qk_question_cell_play_sound);
	}

	@Override
	public ResultBookmarkHolder createHolder() {
		return new MCQuestionCellHolder();
	}

	@Override
	protected void onBind(Activity activity, ChallengeService sv, ContentGenerator contentGenerator, UserChoice choice, ResultBookmarkHolder holder) {
		Question question = (Question) choice.getQuestion();
		MCQuestionCellHolder h = (MCQuestionCellHolder) holder;
		U.UI.setHtmlOrText(h.descriptionText, question.getDescription());
		U.UI.setHtmlOrText(h.answerText, question.getAnswer());
		// Without a sound button, the row shows only the description and answer.
		if (h.soundButton != null) {
			h.soundButton.setSoundPath(question.getSoundPath());
		}
	}

	@Override
	protected int getLayoutResId() {
		return layoutRes;
	}
}
