/*
 * Builds a static cell purely from resource IDs. The layout comes from the parent
 * StudyObjectCellRenderer's layoutResId, and an optional text and image are set once in
 * createView. No holder is stored in the tag, and bindView does nothing, so the cell looks the
 * same whatever object it is bound to.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * リソース指定だけで使えるセルのRenderer。<br/>
 *
 */
public class ResourceCellRenderer extends StudyObjectCellRenderer
        implements QKViewModelCellRenderer<StudyObject> {

    private int textResId;
    private int imageResId;

    public ResourceCellRenderer(int layoutResId, int textResId, int imageResId) {

        super(layoutResId);
        this.textResId = textResId;
        this.imageResId = imageResId;
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {

        ViewGroup cellView = (ViewGroup) inflater.inflate(layoutResId, parent, false);

        TextView nameText = (TextView) cellView.findViewById(R.id.qk_study_object_cell_name);
        U.UI.applyAppTypeface(nameText);
        // Layouts without a name or image view are allowed; missing views are simply left out, as is
        // a resource of -1 (none; DefaultStyle's study-app content cells pass it).
        if(nameText != null && this.textResId != -1) {
            nameText.setText(this.textResId);
        }

        ImageView image = (ImageView) cellView.findViewById(R.id.qk_study_object_cell_image);
        if(image != null && this.imageResId != -1) {
            image.setImageResource(this.imageResId);
        }
        return cellView;
    }

    /**
     * Replaces the parent's bindView with a no-op, so nothing about the bound object reaches this
     * cell, its style included. Any change to the cell must therefore be made in createView.
     */
    @Override
    public void bindView(View cellView, CellViewModel<StudyObject> cellViewModel, int position) {
    }
}
