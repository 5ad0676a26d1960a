/*
 * Cell view model that, when selected, plays the study-object selection sound and opens the given
 * activity class. It passes the item's serial ID as an intent extra under the item's own extra
 * name. The item and the renderer supplied at construction are returned as the cell's content and
 * drawer.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * T only narrows the stored item; the view model itself is typed to StudyObject, so any renderer
 * for StudyObject fits.
 */
public class StudyObjectClickAction<T extends StudyObject> extends CellViewModel<StudyObject> {
    T item;
    Class<?> activityClass;
    QKViewModelCellRenderer<StudyObject> renderer;

    public StudyObjectClickAction(T item, QKViewModelCellRenderer<StudyObject> renderer, Class<?> activityClass, ClickLocker locker) {
        super(locker, false, -1);
        this.item = item;
        this.renderer = renderer;
        this.activityClass = activityClass;
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());
        Intent intent = new Intent(activity, activityClass);
        // The extra key comes from the item, so the opened activity must read the same key to find
        // the object.
        intent.putExtra(item.getIntentSerialIDName(), item.getSerialID());
        // The locker is not released here.
        activity.startActivity(intent);
    }

    @Override
    public StudyObject getStudyObject() {
        return item;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        return renderer;
    }
}
