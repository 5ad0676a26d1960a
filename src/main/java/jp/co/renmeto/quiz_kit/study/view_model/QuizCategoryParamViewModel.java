/*
 * Wraps a QuizCategoryParam as one row that shows the parameter's name and image with a score
 * label and value and a title label and value. The class is declared abstract, so rows come from
 * subclasses, and getCellRenderer returns a new ParamCellRenderer on each call. The renderer's
 * createView looks up the seven views once and keeps them in a ParamCellHolder on the view's tag.
 * bindView reads that holder back, casts the bound object to QuizCategoryParam and fills in texts,
 * image and, when a style exists, colours.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * Quiz Categoryのパラメータ1行に対応するViewModel。
 *
 */
public abstract class QuizCategoryParamViewModel extends StudyObjectViewModel2 {

	QuizCategoryParam param;

	public QuizCategoryParamViewModel(QuizCategoryParam param, ClickLocker clickLocker) {
		super(clickLocker);
		this.param = param;
	}

	@Override
	public StudyObject getStudyObject() {
		return param;
	}
	
	@Override
	public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
		
		return new ParamCellRenderer();
		
	}

	/**
	 * セルのViewリソースを保持するクラス。 
	 *
	 */
	public static class ParamCellHolder {
		public View rootView;
		public TextView nameText;
		public TextView scoreLabel;
		public TextView scoreValue;
		public TextView titleLabel;
		public TextView titleValue;
		public ImageView image;
	}

	/**
	 * スコアと称号のラベルとそれぞれの値を表示するセル。
	 *
	 */
	public static class ParamCellRenderer implements QKViewModelCellRenderer<StudyObject> {

		@Override
		public View createView(ViewGroup parent, LayoutInflater inflater) {
			ViewGroup cellView = (ViewGroup) inflater.inflate(R.layout.qk_study_quiz_category_param_cell, parent, false);
			ParamCellHolder holder = new ParamCellHolder();
			holder.rootView = cellView.findViewById(R.id.qk_study_object_cell);
			holder.nameText = (TextView) cellView.findViewById(R.id.qk_study_object_cell_name);
			U.UI.applyAppTypeface(holder.nameText);
			holder.image = (ImageView) cellView.findViewById(R.id.qk_study_object_cell_image);
			holder.scoreLabel = (TextView) cellView.findViewById(R.id.qk_study_study_quiz_category_param_score_name);
			holder.scoreValue = (TextView) cellView.findViewById(R.id.qk_study_study_quiz_category_param_score_value);
			holder.titleLabel = (TextView) cellView.findViewById(R.id.qk_study_study_quiz_category_param_title_name);
			holder.titleValue = (TextView) cellView.findViewById(R.id.qk_study_study_quiz_category_param_title_value);
			cellView.setTag(holder);
			return cellView;
		}

		@Override
		public void bindView(View cellView, CellViewModel<StudyObject> cellViewModel, int position) {

			ParamCellHolder holder = (ParamCellHolder) cellView.getTag();
			// The cast holds only when the cell's view model returns a QuizCategoryParam, as
			// getStudyObject here does; any other StudyObject throws ClassCastException.
			QuizCategoryParam category = (QuizCategoryParam)cellViewModel.getStudyObject();

			// All content is set in bindView rather than createView, so a reused cell view shows
			// whichever param it was bound to last.
			holder.nameText.setText(category.getNameResID());
			holder.scoreLabel.setText(category.getScoreLabelNameResID());
			holder.scoreValue.setText(category.getScoreValueString());
			holder.titleLabel.setText(category.getScoreTitleLabelNameResID());
			holder.titleValue.setText(category.getScoreTitleValueString());
			holder.image.setImageResource(category.getImageResID());
            QKStyle style = cellViewModel.getStudyObject().getQkStyle();
            // Without a style, the colours and background come from the layout. Unlike
            // LabelCellRenderer, no holder view is null-checked here, so the layout must contain
            // every looked-up view.
            if(style != null) {
                holder.nameText.setTextColor(style.textColor);
                holder.scoreLabel.setTextColor(style.textColor);
                holder.scoreValue.setTextColor(style.textColor);
                holder.titleLabel.setTextColor(style.textColor);
                holder.titleValue.setTextColor(style.textColor);
                holder.rootView.setBackgroundResource(style.cellBackgroundResID);
            }
		}
	}
}
