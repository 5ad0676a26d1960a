/*
 * Builds the top-level study list: study app content items when that feature is enabled, a header
 * banner ad cell, one SubjectGroupViewModel per subject group of the model, and a footer banner ad
 * cell. Subclasses supply the renderer shared by every group cell and the class passed to each of
 * them. addBannerAdViewModel is inherited.
 */
package jp.co.renmeto.quiz_kit.study;

import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.StudyAppContents;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.SubjectGroup;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyContentItem;
import jp.co.renmeto.quiz_kit.study.view_model.SubjectGroupViewModel;

public abstract class StudyObjectListActivity extends StudyActivity2 {

    @Override
    protected List<CellViewModel<StudyObject>> initWindow() {
        // The subject group count is only an initial capacity; the list still grows to hold
        // content items and ad cells.
        List<CellViewModel<StudyObject>> studyObjectCells =
                new ArrayList<CellViewModel<StudyObject>>(QuizEnvironment.getInstance().getModel().getSubjectGroups().size());

        // isTopLevel() always returns true here, so only the content flag decides whether
        // these items appear.
        if (isTopLevel() && StudyAppContents.isStudyAppContentEnabled(this)) {
            for (StudyAppContents.StudyAppContent content : StudyAppContents.INSTANCE.getStudyAppContents()) {
                studyObjectCells.add(new StudyContentItem(content, getClickLocker()));
            }
        }

        addBannerAdViewModel(studyObjectCells, QuizEnvironment.getInstance().getModel(),
                QuizEnvironment.getInstance().getStyle().drillHouseAdSubjectLayoutResID(), true /* isHeaderAd */);

        // One renderer instance is created per call and reused for every subject group cell.
        QKViewModelCellRenderer<StudyObject> renderer = createRenderer();

        for (SubjectGroup subjectGroup : QuizEnvironment.getInstance().getModel().getSubjectGroups()) {
            studyObjectCells.add(
                    new SubjectGroupViewModel(subjectGroup, renderer, getCellClass(), getClickLocker())
            );

        }

        addBannerAdViewModel(studyObjectCells, QuizEnvironment.getInstance().getModel(),
                QuizEnvironment.getInstance().getStyle().drillHouseAdSubjectLayoutResID(), false /* isHeaderAd */);

        return studyObjectCells;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The background ImageView is looked up after super.onCreate, and the layout in use must
        // contain qk_study_background or setImageResource is called on null.
        setTitle(QuizEnvironment.getInstance().getModel().getName());

        ((ImageView)findViewById(R.id.qk_study_background)).setImageResource(R.drawable.qk_study_app_background);
    }

    @Override
    protected boolean supportsFooterBanner() {
        return true;
    }

    /**
     * Nothing is read from the intent here; the list depends only on the global model.
     */
    @Override
    protected void initViews() {
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    protected abstract QKViewModelCellRenderer<StudyObject> createRenderer();

    protected abstract Class<?> getCellClass();
}
