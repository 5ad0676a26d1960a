/*
 * An overlay holding a TegakiView and up to four answer buttons, which is added to and removed
 * from the WindowManager directly. onFinishInflate wires the clear button, which plays a delete
 * sound and clears the TegakiView, and the close button. setMaxChoiceNum must follow inflation
 * because it looks up the choice buttons by id. Pressing back, closing or choosing an answer
 * removes the view, and a chosen answer then goes to the listener as its index.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.view.TegakiView;

public class MCQuestionTegakiNoteView extends FrameLayout {
	public static interface OnChoiceSelectedListener {
		void onChoiceSelected(int choice);
	}

	TegakiView tegakiView;

	int choiceCount = 4;
	int[] choiceButtonIds = { R.id.qk_challenge_mc_question_user_input_choice0_button, R.id.qk_challenge_mc_question_user_input_choice1_button, R.id.qk_challenge_mc_question_user_input_choice2_button, R.id.qk_challenge_mc_question_user_input_choice3_button };
	OnChoiceSelectedListener choiceListener;

	public MCQuestionTegakiNoteView(Context context) {
		super(context);

		initialize(context);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back removes the view from the window, and the event is still passed on to the normal
		// dispatch afterward.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		tegakiView = (TegakiView) findViewById(R.id.qk_challenge_question_tegaki_note_tegaki);
		// White text color for the TegakiView, set once after inflation.
		tegakiView.setTextColor(Color.WHITE);

		findViewById(R.id.qk_challenge_question_tegaki_note_clear_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GR.getInstance().getOggSoundPlayer().play(R.raw.qk_challenge_delete);
				tegakiView.clear();
			}
		});

		findViewById(R.id.qk_challenge_question_tegaki_note_close_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setMaxChoiceNum(int maxChoice) {
		// The count is clamped to 2 through 4, so 1 becomes 2 and 6 becomes 4.
		maxChoice = maxChoice < 2 ? 2 : maxChoice > 4 ? 4 : maxChoice;
		choiceCount = maxChoice;

		// Buttons within the count get a listener that captures their index; the rest are hidden
		// but keep their space.
		for (int i = 0; i < 4; i++) {
			if (i < choiceCount) {
				final int choiceIndex = i;
				findViewById(choiceButtonIds[i]).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The view is removed before the listener runs, and it is removed even
						// when no listener is set.
						dismiss();
						if (choiceListener == null) {
							return;
						}
						choiceListener.onChoiceSelected(choiceIndex);
					}
				});
			}
			else {
				findViewById(choiceButtonIds[i]).setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setOnChoiceSelectedListener(OnChoiceSelectedListener listener) {
		this.choiceListener = listener;
	}

	/**
	 * Requires this view to have been added through the WindowManager, since it removes itself
	 * there and not from a parent layout.
	 */
	private void dismiss() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.removeView(this);
	}

	public MCQuestionTegakiNoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public MCQuestionTegakiNoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {

	}

}
