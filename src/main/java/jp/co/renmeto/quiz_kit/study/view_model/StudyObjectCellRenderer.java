/*
 * Draws a study object as a list cell with a name, a cleared/total count, a two-part progress bar,
 * an optional image and style colours. createView inflates the layout once and caches its child
 * views in a holder stored as the row's tag. bindView reads that holder back for each position, so
 * any view passed to bindView must come from createView. Every child is optional: an ID missing
 * from the layout yields null, and its step is skipped.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * 
 * Cellの表示担当クラス。 
 */
public class StudyObjectCellRenderer implements QKViewModelCellRenderer<StudyObject> {

	/**
	 * The layout inflated for every row, set once in the constructor.
	 */
	int layoutResId = 0;

	public StudyObjectCellRenderer(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		ViewGroup row = (ViewGroup) inflater.inflate(layoutResId, parent, false);

		StudyObjectCellHolder holder = new StudyObjectCellHolder();
		holder.rootView = row.findViewById(R.id.qk_study_object_cell);
		holder.nameText = (TextView) row.findViewById(R.id.qk_study_object_cell_name);
		U.UI.applyAppTypeface(holder.nameText);
		holder.valueText = (TextView) row.findViewById(R.id.qk_study_object_cell_status);

		holder.bottomCell = row.findViewById(R.id.qk_study_object_cell_bar_red);
		holder.subCell = row.findViewById(R.id.qk_study_object_cell_bar_grey);

		holder.image  = (ImageView) row.findViewById(R.id.qk_study_object_cell_image);

		row.setTag(holder);
		return row;
	}

	@Override
	public void bindView(View view, CellViewModel<StudyObject> cellViewModel, int pos) {
		// Only valid for views built by createView, whose tag is the holder.
		StudyObjectCellHolder holder = (StudyObjectCellHolder) view.getTag();

		int count = cellViewModel.getStudyObject().getQuestionsCount();
		int count_clr = cellViewModel.getStudyObject().getClearedQuestionsCount();

		if (holder.nameText != null) {
			U.UI.setTextIfHtmlEnabled(holder.nameText, cellViewModel.getStudyObject().getShortName());
		}

		if (holder.valueText != null) {
			// For example, 3 cleared out of 12 shows "3 / 12".
			holder.valueText.setText(String.format("%d / %d", count_clr, count));
		}

		if (holder.subCell != null & holder.bottomCell != null) {
			// The two bars split the row by weight. With 3 of 12 cleared, per is 0.25, so the red
			// bar gets weight 0.25 and the grey bar 0.75. LinearLayout params mean both bars must
			// sit in a LinearLayout.
			float per = (float) count_clr / (float) count;
			holder.bottomCell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, per));
			holder.subCell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1 - per));
		}
		// The image is set only when the object has one; otherwise the image the view already
		// shows is left as is.
		if (holder.image != null && cellViewModel.getStudyObject().hasImage()) {
			holder.image.setImageResource(cellViewModel.getStudyObject().getImageResID());
		}

		QKStyle style = cellViewModel.getStudyObject().getQkStyle();
		// Without a style, the text colour and background from the layout are kept.
		if (style != null) {
			if (holder.nameText != null) {
				holder.nameText.setTextColor(style.textColor);
			}
			if (holder.rootView != null) {
				holder.rootView.setBackgroundResource(style.cellBackgroundResID);
			}
		}
	}

}
