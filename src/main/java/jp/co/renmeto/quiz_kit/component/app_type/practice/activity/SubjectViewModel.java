/*
 * A cell for one subject on the top-level screen. Tapping it plays the select sound and opens
 * PracticeStudySubjectActivity with the subject put into the intent. That activity reads it back
 * in initViews.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.SubjectIntentKt;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel2;

public class SubjectViewModel extends StudyObjectViewModel2 {
    Subject subject;

    public SubjectViewModel(Subject subject, ClickLocker clickLocker) {
        super(clickLocker);
        this.subject = subject;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        // Returns a new renderer on each call, using the plain text cell layout, the same one as
        // the quiz category cells.
        return new StudyObjectCellRenderer(R.layout.qk_study_text_study_object_cell);
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        // The sound plays before the new screen starts.
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

        Intent intent = new Intent(activity, PracticeStudySubjectActivity.class);
        // Pairs with SubjectIntentKt.getSubject in PracticeStudySubjectActivity.initViews; without
        // it that screen's subject stays null.
        SubjectIntentKt.putSubject(intent, subject);
        activity.startActivity(intent);
    }

    @Override
    public StudyObject getStudyObject() {
        // The subject itself is the object this cell represents.
        return subject;
    }
}
