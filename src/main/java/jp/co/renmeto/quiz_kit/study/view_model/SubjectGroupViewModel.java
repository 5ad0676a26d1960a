/*
 * Wraps a SubjectGroup with a cell renderer and destination activity both chosen by the caller, so
 * one class can feed different screens. On tap it plays the study-object select sound and starts
 * targetActivity with the group's serial ID as the subject_group_index extra.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.SubjectGroup;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * SubjectGroupに対応するViewModel。<br>
 *
 */
public class SubjectGroupViewModel extends StudyObjectViewModel2 {

    SubjectGroup subjectGroup;
    Class<?> targetActivity;
    QKViewModelCellRenderer<StudyObject> cellRenderer;

    public SubjectGroupViewModel(SubjectGroup subjectGroup, QKViewModelCellRenderer<StudyObject> cellRenderer, Class<?> targetActivity, ClickLocker clickLocker) {
        super(clickLocker);
        this.subjectGroup = subjectGroup;
        this.cellRenderer = cellRenderer;
        this.targetActivity = targetActivity;
    }

    @Override
    public StudyObject getStudyObject() {
        return subjectGroup;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        // Returns the renderer given to the constructor, the same instance on every call. The
        // sibling view models here instead create a new renderer or ask the style on each call.
        return cellRenderer;
    }

    @Override
    public void onSelect(androidx.fragment.app.FragmentActivity activity) {

        GR.i().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

        // 指定された画面へ遷移する。
        Intent intent = new Intent(activity, targetActivity);
        intent.putExtra("jp.co.renmeto.quiz_kit.subject_group_index", subjectGroup.getSerialID());
        activity.startActivity(intent);

    }
}
