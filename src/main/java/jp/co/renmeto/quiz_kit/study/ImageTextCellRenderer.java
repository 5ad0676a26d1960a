/*
 * Inflates a list cell that shows an image and a label over a background, all taken from
 * constructor arguments. The same values apply to every view this renderer creates.
 */
package jp.co.renmeto.quiz_kit.study;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * 子要素を持たない View Model 用の Cell Renderer
 */
public class ImageTextCellRenderer<T> implements QKViewModelCellRenderer<T>{

    private int imageResId;
    private int textResId;
    private int textColorResId;
    private int backgroundResId;
    private int paddingPx;
    private String text;

    /**
     * paddingPx is in pixels and goes on all four sides of the image; textColorResId is a color
     * resource resolved against the parent's context.
     */
    public ImageTextCellRenderer(String text, int imageResId, int backgroundResId, int textColorResId, int paddingPx) {
        this.text = text;
        this.imageResId = imageResId;
        this.backgroundResId = backgroundResId;
        this.textColorResId = textColorResId;
        this.paddingPx = paddingPx;
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false);
        view.findViewById(R.id.qk_study_object_cell).setBackgroundResource(this.backgroundResId);

        TextView textView = (TextView)view.findViewById(R.id.qk_study_object_cell_name);
        int textColor = ContextCompat.getColor(parent.getContext(), this.textColorResId);
        // A non-null text string takes precedence over the textResId field.
        if (this.text != null) {
            textView.setText(this.text);
        } else {
            textView.setText(this.textResId);
        }
        textView.setTextColor(textColor);

        ImageView imageView = (ImageView)view.findViewById(R.id.qk_study_object_cell_image);
        imageView.setImageResource(this.imageResId);
        // Zero or negative padding leaves the layout's own image padding untouched.
        if (this.paddingPx > 0) {
            imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }

        return view;
    }

    /**
     * Everything is configured in createView, so a recycled view keeps the content it was created
     * with.
     */
    @Override
    public void bindView(View view, CellViewModel<T> cell, int position) {
    }
}
