/*
 * Renders a fixed cell whose label and image are set once when the view is inflated, while
 * bindView only recolours it from the bound object's QKStyle. createView stores a
 * StudyObjectCellHolder in the view's tag and bindView casts it back, so bindView must receive
 * only views that createView made.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * ラベルだけが表示されるセルのRenderer。<br>
 *
 */
public class LabelCellRenderer implements QKViewModelCellRenderer<StudyObject> {

    int layoutResId;
    String text;
    int imageResId;
    /**
     * No constructor sets this, so it keeps Java's default of 0 unless code in this package
     * assigns it. It is read only when text is null.
     */
    int labelResId;

    public LabelCellRenderer(int layoutResId, String text, int imageResId) {

        super();
        this.layoutResId = layoutResId;
        this.text = text;
        this.imageResId = imageResId;
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {

        ViewGroup cellView = (ViewGroup) inflater.inflate(layoutResId, parent, false);

        StudyObjectCellHolder holder = new StudyObjectCellHolder();
        holder.rootView = cellView.findViewById(R.id.qk_study_object_cell);

        holder.nameText = (TextView) cellView.findViewById(R.id.qk_study_object_cell_name);
        U.UI.applyAppTypeface(holder.nameText);
        // A non-null text always wins. A null text falls back to labelResId as a string resource.
        if(text != null) {
            holder.nameText.setText(text);
        } else {
            holder.nameText.setText(labelResId);
        }

        holder.image = (ImageView) cellView.findViewById(R.id.qk_study_object_cell_image);
        holder.image.setImageResource(imageResId);

        cellView.setTag(holder);
        return cellView;
    }

    @Override
    public void bindView(View cellView, CellViewModel<StudyObject> cellViewModel, int position) {

        StudyObjectCellHolder holder = (StudyObjectCellHolder) cellView.getTag();
        QKStyle style = cellViewModel.getStudyObject().getQkStyle();
        // A null style leaves the layout's own text colour and background. The holder views are
        // null-checked one by one, so a layout without a root or name view is still bound without
        // error.
        if(style != null) {
            if(holder.nameText != null) {
                holder.nameText.setTextColor(style.textColor);
            }
            if(holder.rootView != null) {
                holder.rootView.setBackgroundResource(style.cellBackgroundResID);
            }
        }
    }
}
