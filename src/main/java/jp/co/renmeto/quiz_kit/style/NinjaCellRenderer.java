/*
 * Renders quiz-category cells for NinjaStyle as QuestionProgressView tiles instead of inflated
 * layouts. createView makes a view with a red progress fill over a grey track, and bindView passes
 * the cell's study object to it so the view can load its image and draw the cleared-question
 * count.
 */
package jp.co.renmeto.quiz_kit.style;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.R;

public class NinjaCellRenderer implements QKViewModelCellRenderer<StudyObject> {
	@Override
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		// Mode 2 makes the view half the display width and equally tall; the inflater is not used.
		return new QuestionProgressView(parent.getContext(), 2, R.drawable.qk_ninja_study_object_cell_bar_red, R.drawable.qk_ninja_study_object_cell_bar_grey);
	}

	/**
	 * The view must be one made by createView, because it is cast to QuestionProgressView; index
	 * is not used.
	 */
	@Override
    public void bindView(View view, CellViewModel<StudyObject> cellViewModel, int index) {
        QuestionProgressView questionProgressView = (QuestionProgressView) view;
        questionProgressView.setStudyObject(cellViewModel.getStudyObject());
    }
}
