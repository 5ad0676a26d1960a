/*
 * Wraps one clickable choice view and reports a tap to a ChoiceClickListener as the bound
 * MCUserChoice. The constructor wires the view's click listener, and setChoice stores the choice
 * and lets the subclass render it. setSelected gates delivery: taps made while not selected are
 * dropped.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.os.Handler;
import android.view.View;

import jp.co.renmeto.quiz_kit.model.question.MCUserChoice;

public abstract class ChoiceHolder<V extends View> {
	public static interface ChoiceClickListener {
		void onChoose(MCUserChoice choice);
	}

	V view;
	MCUserChoice choice;
	boolean selected;
	ChoiceClickListener clickListener;
	

	public Handler handler = new Handler();

	public ChoiceHolder(V view) {
		this.view = view;
		bindClickListener();
	}

	public V getView() {
		return view;
	}

	public boolean isSelected() {
		return selected;
	}

	protected void notifyClick() {
		if (isSelected() == false) {
			return;
		}

		if (clickListener != null) {
			// The choice is delivered through the handler with a 1 ms delay, so the listener runs
			// after the click callback has returned rather than inside it.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					clickListener.onChoose(choice);
				}
			}, 1);
		}
	}

	protected void bindClickListener() {
		if (view == null) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyClick();
			}
		});
	}

	public void setSelected(boolean set) {
		this.selected = set;
	}

	public void setChoice(MCUserChoice choice) {
		this.choice = choice;
		bindChoice(choice);
	}

	public void setClickListener(ChoiceClickListener l) {
			this.clickListener = l;
	}
	
	protected abstract void bindChoice(MCUserChoice choice);

	public abstract void reset();
}
