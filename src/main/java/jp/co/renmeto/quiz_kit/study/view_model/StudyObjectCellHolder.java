/*
 * Holds the looked-up child views of a study-object cell. LabelCellRenderer stores one in the view
 * tag in createView and reads it back in bindView.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * StudyObjectのViewオブジェクトを保持する。<br>
 *
 */
public class StudyObjectCellHolder {

    public View rootView;
    public TextView nameText;
    public TextView valueText;
    public ImageView image;
    public View subCell;
    public View bottomCell;
}
