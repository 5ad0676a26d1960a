/*
 * View holder for progress cells, adding the two total-score bars and the allotment label to the
 * base holder.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellHolder;

public class ProgressCellHolder extends StudyObjectCellHolder{
    /**
     * Left null when the renderer's totalScore is 0, because createView only looks both bars up
     * then.
     */
    public View baseBar;
    public View spaceBar;
    public TextView allotmentView;

}
