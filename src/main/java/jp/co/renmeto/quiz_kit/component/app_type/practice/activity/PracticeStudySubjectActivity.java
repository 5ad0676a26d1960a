/*
 * Lists one subject's quiz categories; each cell opens that category's challenge list. The list
 * also carries optional gallery cells and house-ad banner cells above and below. The subject is
 * read from the intent in initViews, before getStyle, initWindow and onCreate use it.
 * addBannerAdViewModel is overridden to pick a house banner matching the object's ID and position
 * and to bind it to the subject's first quiz category. With three categories, one gallery enabled
 * and ads for both positions, the list is top banner, three category cells, one gallery cell and
 * bottom banner: six cells.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.SubjectIntentKt;
import jp.co.renmeto.quiz_kit.feature.HouseAdInfo;
import jp.co.renmeto.quiz_kit.feature.HouseAdManager;
import jp.co.renmeto.quiz_kit.feature.HouseAdType;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.StudyActivity2;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.GalleryViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.StudyTextCell;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class PracticeStudySubjectActivity extends StudyActivity2 {
    Subject subject;

    @Override
    public boolean isTopLevel() {
        // True when the model has exactly one subject; onCreate then shows the app name as the
        // title instead of the subject name.
        return QuizEnvironment.getInstance().getModel().getSubjects().size() == 1;
    }

    @Override
    protected void initViews() {
        // The subject is read here because getStyle, initWindow and onCreate all use it.
        subject = SubjectIntentKt.getSubject(getIntent());
    }

    @Override
    protected void addBannerAdViewModel(List<CellViewModel<StudyObject>> models, StudyObject object, int resId, boolean isOnTop) {
        // Ads are filtered by banner type, the object's ID and top or bottom position; no match
        // means no cell.
        ArrayList<HouseAdInfo> houseAds = HouseAdManager.filterAds(HouseAdType.Banner, object.getID(), isOnTop);
        if (houseAds.size() == 0) return;

        // Chooses one of the matching ads, so the banner can differ between builds of the list.
        HouseAdInfo houseAd = AppKitUtils.pickOne(houseAds);

        // The banner cell is attached to the subject's first quiz category
        if (subject.getQuizCategories().size() > 0) {
            // The cell shows the ad's display text and banner image in the layout passed in by the
            // caller.
            StudyTextCell cell = new StudyTextCell(resId, houseAd.getDisplayText(true) , houseAd.getBannerResId());
            // The view model gets the first quiz category as its study object, plus the ad. When
            // the subject has no categories, the chosen ad is dropped and nothing is added.
            models.add(new StudyObjectViewModel(subject.getQuizCategories().get(0), houseAd, resId, getClickLocker(), cell));
        }
    }

    @Override
    protected QKStyle getStyle() {
        return subject.getQkStyle();
    }

    @Override
    protected List<CellViewModel<StudyObject>> initWindow() {
        // Sized for the categories plus one; banner and gallery cells can push past this, and
        // ArrayList then grows.
        List<CellViewModel<StudyObject>> models = new ArrayList<CellViewModel<StudyObject>>((subject.getQuizCategories().size()+1));

        // Top banner, added before the category cells.
        addBannerAdViewModel(models, subject, R.layout.qk_style_image_text_study_object_cell, true);

        for (QuizCategory quizCategory : subject.getQuizCategories()) {
            models.add(new QuizCategoryChallengeListViewModel(quizCategory, getClickLocker()));
        }

        // A gallery cell needs the app-wide resource flag and also the category's own gallery
        // enabled.
        if (getResources().getBoolean(R.bool.qk_gallery_enabled)) {
            for (QuizCategory quizCategory : subject.getQuizCategories()) {
                if (quizCategory.getGallery().enabled()) {
                    models.add(new GalleryViewModel(quizCategory.getGallery(), R.layout.qk_style_image_text_study_object_cell, getClickLocker()));
                }
            }
        }

        // Bottom banner, added after all category and gallery cells.
        addBannerAdViewModel(models, subject, R.layout.qk_style_image_text_study_object_cell, false);

        return models;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(isTopLevel() ? getString(R.string.qk_app_name) : subject.getName());

        // Logged as a "subjects" page keyed by the subject's ID.
        QuizEnvironment.getInstance().getAccessAnalysisTracker().trackPage("subjects", subject.getID());
    }

    @Override
    protected boolean supportsFooterBanner() {
        return true;
    }
}
