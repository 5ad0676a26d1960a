/*
 * Builds the menu for one quiz category. The menu can hold a more-apps cell, a study-content cell,
 * a survival cell, an arcade cell and a records cell. The category comes from the launching intent
 * in initViews, and every later callback reads that field. initWindow adds cells conditionally:
 * with JhMode off, real study content and arcade enabled, the menu has five cells in that order.
 * With JhMode on, no study content and no arcade, only Survival and Records remain. onCreate sets
 * the title and logs the page once the base class has set up the screen.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.feature.JhModeFeature;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.modules.challenge.arcade.view_model.ArcadeViewModel;
import jp.co.renmeto.quiz_kit.modules.challenge.survival.view_model.SurvivalViewModel;
import jp.co.renmeto.quiz_kit.study.StudyActivity2;
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.MoreAppsViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.RecordsViewModel;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class PracticeChallengeListActivity extends StudyActivity2 {
    /**
     * Set from the intent in initViews; it is null until then.
     */
    private QuizCategory quizCategory;

    @Override
    public boolean isTopLevel() {
        // True only when the model holds exactly one quiz category, so this screen serves as the
        // app's top level.
        return QuizEnvironment.getInstance().getModel().getQuizCategories().size() == 1;
    }

    @Override
    protected void initViews() {
        // The category is read here and not in onCreate, because getStyle, initWindow and
        // onCreate all dereference it.
        quizCategory = QuizCategoryIntentKt.getQuizCategory(getIntent());
    }

    @Override
    protected QKStyle getStyle() {
        return quizCategory.getQkStyle();
    }

    @Override
    protected List<CellViewModel<StudyObject>> initWindow() {
        List<CellViewModel<StudyObject>> models = new ArrayList<>();
        // The more-apps cell is left out while JhMode is active.
        if (! JhModeFeature.INSTANCE.isJhModeActive()) {
            models.add(new MoreAppsViewModel(getClickLocker()));
        }
        // Only categories with real study content get a study content cell
        if (quizCategory.getStudyContentManager() != NullStudyContentManager.I) {
            // The check compares by identity against the shared NullStudyContentManager.I
            // instance, not by equality.
            models.add(new QuizCategoryStudyContentViewModel(quizCategory, getClickLocker()));
        }
        // Every category gets a survival cell, configured from its own params.
        models.add(new SurvivalViewModel(quizCategory.getParams().getSurvival(), getClickLocker()));

        // Arcade is an app-type switch, not a per-category one, so it holds for every category in
        // the app.
        if (QuizEnvironment.getInstance().getApplicationInformation().getAppType().arcadeEnabled()) {
            models.add(new ArcadeViewModel(quizCategory.getParams().getArcade(), getClickLocker()));
        }
        // The records cell is always last and receives this activity as well as the category.
        models.add(new RecordsViewModel(quizCategory, this, getClickLocker()));

        return models;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title comes from the category, not from the app name.
        setTitle(quizCategory.getName());

        // Logged as a "quiz_categories" page keyed by the category's ID.
        QuizEnvironment.getInstance().getAccessAnalysisTracker().trackPage("quiz_categories", quizCategory.getID());
    }

    @Override
    protected boolean supportsFooterBanner() {
        return true;
    }
}
