/*
 * Renders a cell holding a single fixed label from a string resource, with a background drawable
 * and text color chosen at construction.
 */
package jp.co.renmeto.quiz_kit.study;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * 子要素を持たない View Model 用の Cell Renderer
 */
public class TextCellRenderer<T> implements QKViewModelCellRenderer<T>{

    private int textResId;
    private int textColorResId;
    private int backgroundResId;

    /**
     * Uses the special-cell text color resource when no color is given.
     */
    public TextCellRenderer(int textResId, int backgroundResId) {
        this(textResId, backgroundResId, R.color.qk_challenge_list_special_cell_text_color);
    }

    public TextCellRenderer(int textResId, int backgroundResId, int textColorResId) {
        this.textResId = textResId;
        this.backgroundResId = backgroundResId;
        this.textColorResId = textColorResId;
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.qk_challenge_list_text_cell, parent, false);

        TextView textView = (TextView)view.findViewById(R.id.qk_study_object_cell_name);
        int textColor = ContextCompat.getColor(parent.getContext(), this.textColorResId);
        // The background is applied to the TextView itself, not to a container as in
        // ImageTextCellRenderer.
        textView.setBackgroundResource(this.backgroundResId);
        textView.setText(this.textResId);
        textView.setTextColor(textColor);

        return view;
    }

    /**
     * The label is set in createView, so every view from one renderer shows the same text and
     * binding has nothing to update.
     */
    @Override
    public void bindView(View view, CellViewModel<T> cell, int position) {
    }
}
