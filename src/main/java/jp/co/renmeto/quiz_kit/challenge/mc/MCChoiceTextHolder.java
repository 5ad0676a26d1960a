/*
 * Shows a choice's description as the text of a button view that is cast to TextView. The
 * constructor applies the challenge typeface when one is configured and keeps the view's existing
 * style, such as bold, when the view has a typeface. For maru/batsu questions, bindChoice clears
 * the text instead.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice;
import jp.co.renmeto.quiz_kit.util.U;

public class MCChoiceTextHolder extends ChoiceHolder<View> {
	TextView textView;
	
	public MCChoiceTextHolder(View view) {
		super(view);
		
		if (view == null) {
			return;
		}
		
		textView = (TextView) view;
		// With no configured typeface, the view keeps the typeface from its layout.
		if (QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			if (textView.getTypeface() != null) {
				textView.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace(), textView.getTypeface().getStyle());
			}
			else {
				textView.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace());
			}
		}
	}

	@Override
	public void reset() {
	}

	@Override
	protected void bindChoice(MCUserChoice choice) {
			if (choice.getQuestion().isMarubatu()) {
			textView.setText(null);
		}
		else {
			U.UI.setHtmlOrText(textView, choice.getDescription());
		}
	}
}
