/*
 * Shows a multiple-choice question's answer buttons and forwards the tapped one to the challenge
 * activity. The constructor finds the button and container views through fixed id tables and
 * attaches a ChoiceHolder to each button, with this object as the listener. onQuestionDisplayed
 * binds a new MCUserChoice to each visible button, either the two maru/batsu choices or the
 * question's choices in fixed or shuffled order, and then enables the buttons. onUserChoice
 * disables them, so later taps are ignored until the next question is displayed. The object also
 * serves as its own question index view and writes the index text on update.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexHelper;
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexView;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.U;

public class MCChoiceQuestionHolder extends QuestionContentViewHolder implements ChoiceHolder.ChoiceClickListener, QuestionIndexView {
	/**
	 * Maps button position to choice index; it is reused across questions and rebuilt only when
	 * the needed length changes.
	 */
	int[] choiceOrder;
	int[] choiceButtonIds;
	int[] choiceViewIds;
	int choiceCount;
	View[] choiceViews;
	ChoiceHolder<?> choiceHolders[];
	private TextView indexText;

	public MCChoiceQuestionHolder(ChallengeActivity activity) {
		// The default binds four buttons and uses the maru/batsu layout when the challenge is
		// maru/batsu.
		this(activity, activity.getChallenge().isMaruBatsu() ? R.layout.qk_challenge_mc_marubatsu_question_content : R.layout.qk_challenge_mc_question_content, 4);
	}

	private void resetChoiceOrder(int length) {
		choiceOrder = new int[length];
		for (int i = 0; i < length; ++i) {
			choiceOrder[i] = i;
		}
	}

	/**
	 * Subclasses may override this to attach a different holder type to each button view.
	 */
	protected ChoiceHolder<?> createChoiceHolder(View view) {
		return new MCChoiceTextHolder(view);
	}

	@Override
	public void refresh() {
		// A maru/batsu question only uses the first two holders, so only those are reset.
		if (getQuestion().isMarubatu()) {
			choiceHolders[0].reset();
			choiceHolders[1].reset();
		}
		else {
			for (int i = 0; i < choiceCount; ++i) {
				choiceHolders[i].reset();
			}
		}
		super.refresh();
	}

	@Override
	public void onChoose(MCUserChoice choice) {
		getActivity().submitChoice(choice);
	}

	public Bitmap getBitmap() {
		return null;
	}

	@Override
	public QuestionIndexView getQuestionIndexView() {
		return this;
	}

	public MCChoiceQuestionHolder(ChallengeActivity activity, int layoutRes, int choices) {
		super(activity, layoutRes, R.id.qk_challenge_question_description, -1);

		// choices must be at most five, the length of both id tables.
		choiceButtonIds = new int[] { R.id.qk_challenge_mc_question_user_input_choice0_button, R.id.qk_challenge_mc_question_user_input_choice1_button, R.id.qk_challenge_mc_question_user_input_choice2_button, R.id.qk_challenge_mc_question_user_input_choice3_button, R.id.qk_challenge_mc_question_user_input_choice4_button };

		choiceViewIds = new int[] { R.id.qk_challenge_mc_question_user_input_choice0, R.id.qk_challenge_mc_question_user_input_choice1, R.id.qk_challenge_mc_question_user_input_choice2, R.id.qk_challenge_mc_question_user_input_choice3, R.id.qk_challenge_mc_question_user_input_choice4 };

		choiceCount = choices;
		choiceViews = new View[choices];

		resetChoiceOrder(choices);
		choiceHolders = new ChoiceHolder[choices];

		indexText = (TextView) getContainer().findViewById(R.id.qk_challenge_question_index);

		for (int i = 0; i < choices; ++i) {
			choiceHolders[i] = createChoiceHolder(getContainer().findViewById(choiceButtonIds[i]));
			choiceViews[i] = getContainer().findViewById(choiceViewIds[i]);
			// When a button has no separate container view, the button itself becomes the view
			// whose visibility is toggled.
			if (choiceViews[i] == null) {
				choiceViews[i] = choiceHolders[i].getView();
			}
			choiceHolders[i].setClickListener(this);
		}
	}

	/**
	 * Shuffles in place and returns the shared array, so the order holds only until the next call.
	 */
	private int[] shuffleChoiceOrder(int length) {
		if (length != choiceOrder.length) {
			resetChoiceOrder(length);
		}

		U.shuffleInts(choiceOrder);
		return choiceOrder;
	}

	public void setChoicesSelected(boolean selected) {
		for (ChoiceHolder<?> e : choiceHolders) {
			e.setSelected(selected);
		}
	}

	@Override
	public void onQuestionDisplayed(Question question) {
		if (question.isMarubatu()) {
			choiceHolders[0].setChoice(new MCUserChoice(question, question.marubatsuMaruAnswer(), 0, 0));
			choiceHolders[1].setChoice(new MCUserChoice(question, question.marubatsuBatsuAnswer(), 1, 1));
			choiceViews[0].setVisibility(View.VISIBLE);
			choiceViews[1].setVisibility(View.VISIBLE);
		}
		else {
			int maxChoicesCount = question.getMaxChoicesCount();
			if (question.isRandomChoices()) {
				// Example: with four buttons and three choices, positions 0 to 2 get shuffled
				// choice indexes and position 3 is hidden; each MCUserChoice gets the position and
				// the shuffled index.
				int[] indexes = shuffleChoiceOrder(maxChoicesCount);
				for (int i = 0; i < choiceCount; ++i) {
					if (i < indexes.length) {
						choiceHolders[i].setChoice(new MCUserChoice(question, i, indexes[i]));
						choiceViews[i].setVisibility(View.VISIBLE);
					}
					else {
						// INVISIBLE keeps the hidden button's space, so the remaining buttons do
						// not shift.
						choiceViews[i].setVisibility(View.INVISIBLE);
					}
				}
			}
			else {
				for (int i = 0; i < choiceCount; ++i) {
					if (i < maxChoicesCount) {
						choiceHolders[i].setChoice(new MCUserChoice(question, i, i));
						choiceViews[i].setVisibility(View.VISIBLE);
					}
					else {
						choiceViews[i].setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		// Re-enables tapping, which onUserChoice turned off for the previous question.
		setChoicesSelected(true);
		super.onQuestionDisplayed(question);
	}

	@Override
	public void onUserChoice(ChallengeService sv, UserChoice choice) {
		setChoicesSelected(false);
	}

	@Override
	public void update(Challenge challenge) {
		QuestionIndexHelper.INSTANCE.showQuestionIndex(indexText, challenge);
	}
}
