/*
 * Builds the top-level practice screen: one cell per subject in the model, followed by any
 * banner-ad cell the inherited addBannerAdViewModel adds for the whole model. Tapping a subject
 * cell opens PracticeStudySubjectActivity for that subject.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.StudyActivity2;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

public class PracticeStudyAppActivity extends StudyActivity2 {
    @Override
    public boolean isTopLevel() {
        // Always the root screen, whatever the number of subjects.
        return true;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected List<CellViewModel<StudyObject>> initWindow() {
        // The capacity covers the subject cells only; a banner cell makes the list grow past it.
        List<CellViewModel<StudyObject>> models = new ArrayList<CellViewModel<StudyObject>>(QuizEnvironment.getInstance().getModel().getSubjects().size());

        for (Subject subject : QuizEnvironment.getInstance().getModel().getSubjects()) {
            models.add(new SubjectViewModel(subject, getClickLocker()));
        }

        // Uses StudyActivity2's version with the whole model as the ad key and isOnTop false, so
        // the banner goes below the subjects.
        addBannerAdViewModel(models, QuizEnvironment.getInstance().getModel(), R.layout.qk_style_image_text_study_object_cell, false);

        return models;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Always shows the app name, since this is the root screen.
        setTitle(R.string.qk_app_name);
        ((ImageView) findViewById(R.id.qk_study_background)).setImageResource(R.drawable.qk_study_app_background);
    }

    @Override
    protected boolean supportsFooterBanner() {
        return true;
    }
}
