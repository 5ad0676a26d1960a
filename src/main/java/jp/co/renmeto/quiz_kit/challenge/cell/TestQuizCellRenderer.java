/*
 * The test-quiz variant of QuizCellRenderer. It reuses the parent's view creation and binding,
 * then gives every text view that exists the special-cell colour and swaps the cell background.
 * Instead of the manten stamps, it always shows the test-quiz image.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import android.view.View;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

public class TestQuizCellRenderer extends QuizCellRenderer {

	public static final TestQuizCellRenderer INSTANCE2 = new TestQuizCellRenderer();

	@Override
	public void bindView(View view, CellViewModel<Quiz> object, int position) {
		// Must run first so texts and visibility are set before they are restyled. The parent
		// already returns early when the tag is missing, so the check below repeats that guard for
		// this method.
		super.bindView(view, object, position);
		QuizCellHolder holder = (QuizCellHolder) view.getTag();
		if (holder == null) {
			return;
		}
		
		// Resolved on every bind from the view's own context, so it follows that context's
		// resources.
		int color = ContextCompat.getColor(view.getContext(), 
				R.color.qk_challenge_list_special_cell_text_color);
		
		if (holder.nameView != null) {
			holder.nameView.setTextColor(color);
		}
		
		if (holder.cellView != null) {
			holder.cellView.setBackgroundResource(
					R.drawable.qk_challenge_list_test_quiz_cell_background);
		}
		if (holder.descriptionView != null) {
			holder.descriptionView.setTextColor(color);
		}
        if (holder.mantenView != null) {
			holder.mantenView.setTextColor(color);
        }
        if (holder.mantenCountView != null) {
			holder.mantenCountView.setTextColor(color);
        }
        if (holder.countView != null) {
			holder.countView.setTextColor(color);
        }
        if (holder.recordSecondsView != null) {
			holder.recordSecondsView.setTextColor(color);
        }
        if (holder.secondsView != null) {
			holder.secondsView.setTextColor(color);
        }

	}

	@Override
	protected void bindStampImage(QuizCellHolder holder, Quiz quiz, int position) {
        if (null != holder.imageView) {
        	holder.imageView.setImageResource(R.drawable.qk_challenge_list_test_quiz); 
        }
	}
}
