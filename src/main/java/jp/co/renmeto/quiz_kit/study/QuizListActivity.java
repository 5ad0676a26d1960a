/*
 * Lists the cells for one quiz category: optional feature and promotion cells first, then one cell
 * per loaded quiz built by the subclass, and finally an optional house-ad cell. The category comes
 * from the launching intent in initViews. It must be set before initWindow, getStyle, the title in
 * onCreate or any shouldShow check runs, since each of them dereferences it. Cells receive the
 * shared ClickLocker, and the category's NullQuiz wherever no real quiz applies.
 */
package jp.co.renmeto.quiz_kit.study;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.challenge.cell.AdCellViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.AffiliatedAppViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.AffiliatedWebPageViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.BookmarksViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.MoreAppsViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.QuestionPlayerCellViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.StudyContentViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.TestQuizViewModel;
import jp.co.renmeto.quiz_kit.feature.FeatureFlags;
import jp.co.renmeto.quiz_kit.feature.HouseAdInfo;
import jp.co.renmeto.quiz_kit.feature.HouseAdManager;
import jp.co.renmeto.quiz_kit.feature.HouseAdType;
import jp.co.renmeto.quiz_kit.feature.JhModeFeature;
import jp.co.renmeto.quiz_kit.feature.MoreAppsFlags;
import jp.co.renmeto.quiz_kit.feature.QuestionPlayerFlags;
import jp.co.renmeto.quiz_kit.feature.TestQuizFlags;
import jp.co.renmeto.quiz_kit.model.NullQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public abstract class QuizListActivity extends ListStudyActivity<Quiz> {

    private QuizCategory category;

    /**
     * Decides whether the bookmarks cell is added and which branch addBannerAdCell takes; daimon
     * categories never qualify.
     */
    private boolean shouldShowChallengeAd() {
        return FeatureFlags.isBookmarksEnabled(this)
                && !FeatureFlags.isBookmarksSubject(this)
                && !category.isDaimon();
    }

    /**
     * Gates the QuestionPlayerCellViewModel in initWindow; like the other checks, it is false for
     * daimon categories.
     */
    private boolean shouldShowFeaturedAd() {
        return QuestionPlayerFlags.isQuestionPlayerEnabled(this)
                && !category.isDaimon();
    }

    /**
     * Gates the TestQuizViewModel, which wraps the category's test quiz instead of the NullQuiz.
     */
    private boolean shouldShowAffiliateAd() {
        return TestQuizFlags.INSTANCE.isTestQuizEnabled(this)
                && !TestQuizFlags.INSTANCE.isTestQuizSubject(this)
                && !category.isDaimon();
    }

    /**
     * Appends at most one cell. When filterAds returns no Banner ads for "challenge_list", the
     * list is left unchanged; otherwise one ad picked by AppKitUtils.pickOne is wrapped and
     * appended.
     */
    protected final void addChallengeListAd(List<CellViewModel<Quiz>> contentCells, final Quiz nullQuiz) {
        List<HouseAdInfo> ads = HouseAdManager.filterAds(HouseAdType.Banner, "challenge_list", false);
        if (ads.size() == 0) {
            return;
        }

        HouseAdInfo ad = AppKitUtils.pickOne(ads);
        contentCells.add(new AffiliatedAppViewModel(nullQuiz, ad, getClickLocker()));
    }

    /**
     * Traced through the branches: no matching ads gives only the more-apps cell. With
     * shouldShowChallengeAd true, it gives the affiliated app cell, or the more-apps cell instead
     * when AppKitUtils.isDisabled() is true. With it false, it gives the more-apps cell followed
     * by the affiliated app cell.
     */
    final void addBannerAdCell(List<CellViewModel<Quiz>> contentCells, final Quiz nullQuiz) {
        // Unlike addChallengeListAd, this call passes true as the third filterAds argument.
        List<HouseAdInfo> ads = HouseAdManager.filterAds(HouseAdType.Banner, "challenge_list", true);
        if (ads.size() == 0) {
            addMoreAppsAd(contentCells, nullQuiz);
            return;
        }

        HouseAdInfo ad = AppKitUtils.pickOne(ads);
        if (shouldShowChallengeAd()) {
            if (AppKitUtils.isDisabled()) {
                addMoreAppsAd(contentCells, nullQuiz);
                return;
            }

            contentCells.add(new AffiliatedAppViewModel(nullQuiz, ad, getClickLocker()));
        } else {
            addMoreAppsAd(contentCells, nullQuiz);
            contentCells.add(new AffiliatedAppViewModel(nullQuiz, ad, getClickLocker()));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_list;
    }

    @Override
    protected QKStyle getStyle() {
        return category.getQkStyle();
    }

    @Override
    protected void initViews() {
        category = QuizCategoryIntentKt.getQuizCategory(getIntent());
    }


    @Override
    public boolean isTopLevel() {
        // A model without a study subject makes this screen the top level, and onCreate then shows
        // the app name instead of the category name.
        return !QuizEnvironment.getInstance().getModel().hasStudySubject();
    }

    @Override
    protected List<CellViewModel<Quiz>> initWindow() {
        // Cells are appended in display order, so the sequence of the blocks below is the order
        // the user sees.
        List<CellViewModel<Quiz>> contentCells = new ArrayList<CellViewModel<Quiz>>();
        NullQuiz nullQuiz = category.getQuizzes().getNullQuiz();
        if (getResources().getBoolean(R.bool.qk_feature_affliated_web_page_web_page_enabled)) {
            contentCells.add(new AffiliatedWebPageViewModel(nullQuiz, category, getClickLocker()));
        }

        // The banner block is skipped while JhModeFeature reports active, when more apps is
        // disabled, or when this app is the more-apps subject.
        if (!JhModeFeature.INSTANCE.isJhModeActive() &&
                MoreAppsFlags.isMoreAppsEnabled(this) &&
                !MoreAppsFlags.isMoreAppsSubject(this)) {
            addBannerAdCell(contentCells,nullQuiz);
        }

        // Study Content を表示する設定の場合のみ Study Content セルを表示する
        if (category.getStudyContentManager() != NullStudyContentManager.I) {
            contentCells.add(new StudyContentViewModel(nullQuiz, getClickLocker()));
        }

        if (shouldShowFeaturedAd()) {
            contentCells.add(new QuestionPlayerCellViewModel(nullQuiz, category, getClickLocker()));
        }

        if (shouldShowAffiliateAd()) {
            contentCells.add(new TestQuizViewModel(category.getQuizzes().getTestQuiz(), getClickLocker()));
        }

        if (shouldShowChallengeAd()) {
            contentCells.add(new BookmarksViewModel(nullQuiz, category.getBookmarks(), getClickLocker()));
        }

        for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
            contentCells.add(createQuizCell(quiz));
        }

        addChallengeListAd(contentCells, nullQuiz);

        return contentCells;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs StudyActivity's setupViews, which builds the cells, before the title
        // is set and the page is tracked.
        super.onCreate(savedInstanceState);

        setTitle(isTopLevel() ? getString(R.string.qk_app_name) : category.getName());

        QuizEnvironment.getInstance().getAccessAnalysisTracker().trackPage("quiz_categories", category.getID());
    }

    /**
     * Adds an AdCellViewModel when the more-apps banner spot is enabled. Otherwise it adds a
     * MoreAppsViewModel, but only on API 21 or higher, so on older devices nothing is added.
     */
    private void addMoreAppsAd(List<CellViewModel<Quiz>> contentCells, Quiz nullQuiz) {
        if (QuizEnvironment.getInstance().getAdManager().getMoreAppsBannerAdSpot().getAdEnabled()) {
            contentCells.add(new AdCellViewModel(nullQuiz, this,
                    QuizEnvironment.getInstance().getAdManager().getMoreAppsBannerAdSpot(), getClickLocker()));
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                contentCells.add(new MoreAppsViewModel(nullQuiz, getClickLocker()));
            }
        }
    }

    @Override
    protected boolean supportsFooterBanner() {
        return true;
    }

    /**
     * Called once per loaded quiz from initWindow; subclasses decide the cell type for a real
     * quiz.
     */
    public abstract CellViewModel<Quiz> createQuizCell(Quiz quiz);
}
