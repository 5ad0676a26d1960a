/*
 * Renders a list cell as a single bold, centred Button whose size is fixed at construction and
 * whose text size, text colour and background come from resource ids. createView builds and styles
 * the button once per recycled view. bindView only replaces the label with the study object's
 * name, so styling is never redone on reuse.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * Stateless across binds: all five values are fixed at construction and read only in createView.
 */
public class ButtonCellRenderer implements QKViewModelCellRenderer<StudyObject> {
    int width;
    int height;
    /**
     * Each of the three resource ids may be -1, which makes createView leave that property at the
     * Button default.
     */
    int backgroundResId;
    int textSizeResId;
    int textColorResId;

    public ButtonCellRenderer(int width, int height, int backgroundResId, int textSizeResId, int textColorResId) {
        this.width = width;
        this.height = height;
        this.backgroundResId = backgroundResId;
        this.textSizeResId = textSizeResId;
        this.textColorResId = textColorResId;
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {
        Button button = new Button(parent.getContext());
        // The parent must be an AbsListView (for example a ListView or GridView), since these
        // layout params are of that type; width and height are passed through unchanged, so they
        // may be pixel sizes or MATCH_PARENT/WRAP_CONTENT.
        button.setLayoutParams(new AbsListView.LayoutParams(width, height));
        U.UI.setAppTypefaceStyle(button, Typeface.BOLD);
        button.setGravity(Gravity.CENTER);

        Resources r = parent.getContext().getResources();
        if (textSizeResId != -1) {
            float size = r.getDimensionPixelSize(textSizeResId);
            // getDimensionPixelSize already resolves the dimension to whole pixels, so
            // COMPLEX_UNIT_PX keeps the density from being applied a second time.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (textColorResId != -1) {
            button.setTextColor(ContextCompat.getColor(parent.getContext(), textColorResId));
        }
        if (backgroundResId != -1) {
            button.setBackgroundResource(backgroundResId);
        }

        return button;

    }

    @Override
    public void bindView(View view, CellViewModel<StudyObject> cellViewModel, int position) {
        // Relies on the view having been made by createView; any other view type throws
        // ClassCastException.
        Button button = (Button) view;
        StudyObject studyObject = cellViewModel.getStudyObject();
        U.UI.setTextIfHtmlEnabled(button, studyObject.getName());
    }

}
