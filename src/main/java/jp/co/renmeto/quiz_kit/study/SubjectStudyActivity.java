/*
 * Builds the menu list for one subject's screen. The subject is read from the launching intent in
 * initViews. initWindow then assembles cell view models in a fixed order: optional study-app
 * contents, quick start, a banner, more-apps, bookmarks and test quiz cells, an optional header,
 * one cell per quiz category from the abstract createCategoryItem, native and banner ads, then
 * gallery cells. Every cell shares the activity's click locker. onCreate sets the title and tracks
 * the page view, reading the subject stored earlier.
 */
package jp.co.renmeto.quiz_kit.study;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.SubjectIntentKt;
import jp.co.renmeto.quiz_kit.feature.FeatureFlags;
import jp.co.renmeto.quiz_kit.feature.GalleryFeature;
import jp.co.renmeto.quiz_kit.feature.MoreAppsFlags;
import jp.co.renmeto.quiz_kit.feature.StudyAppContents;
import jp.co.renmeto.quiz_kit.feature.TestQuizFlags;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.view_model.BookmarksViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.GalleryViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.SpecialCellFactory;
import jp.co.renmeto.quiz_kit.study.view_model.SpecialQuizViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.StudyContentItem;
import jp.co.renmeto.quiz_kit.study.view_model.TestQuizViewModel;

public abstract class SubjectStudyActivity extends StudyActivity2 {
	/**
	 * Set only in initViews and null until then, so onCreate and initWindow depend on initViews
	 * having run first.
	 */
	private Subject subject;
	
	@Override
	protected void initViews() {
		this.subject = SubjectIntentKt.getSubject(getIntent());
    }
	
	@Override
	public boolean isTopLevel() {
		// True only when the model holds exactly one subject. This screen then acts as the app's
		// top menu, which shows study-app contents and uses the app name as its title.
		return QuizEnvironment.getInstance().getModel().getSubjects().size() == 1;
	}
	
	@Override
	protected List<CellViewModel<StudyObject>> initWindow() {
		List<CellViewModel<StudyObject>> result = new ArrayList<>();
		
		// スタディアプリ
		if (isTopLevel() && StudyAppContents.isStudyAppContentEnabled(this)) {
			for (StudyAppContents.StudyAppContent content : StudyAppContents.INSTANCE.getStudyAppContents()) {
				result.add(new StudyContentItem(content, getClickLocker()));
			}
		}
		
		// クイック開始
		if (getResources().getBoolean(R.bool.qk_quick_start_quiz_enabled)) {
			result.add(new SpecialQuizViewModel(getClickLocker()));
		}
		
		// 広告
		addBannerAdViewModel(result, getSubject(), QuizEnvironment.getInstance().getStyle().drillHouseAdQuizCategoryLayoutResID(), true);
		
		// その他アプリ
		if (MoreAppsFlags.isMoreAppsEnabled(this) && MoreAppsFlags.isMoreAppsSubject(this)) {
			result.add(new SpecialCellFactory(getClickLocker()));
		}
		
		// マイブックマーク
		if (FeatureFlags.isBookmarksEnabled(this) && FeatureFlags.isBookmarksSubject(this) && !subject.isDaimon()) {
			result.add(new BookmarksViewModel(getSubject().getBookmarks(), getClickLocker()));
		}
		
		// テストクイズを表示する
		if (TestQuizFlags.INSTANCE.isTestQuizEnabled(this) && TestQuizFlags.INSTANCE.isTestQuizSubject(this) && !subject.isDaimon()) {
			result.add(new TestQuizViewModel(getSubject().getTestQuiz(), getClickLocker()));
		}
		
		// ヘッダー
		CellViewModel<StudyObject> headerItem;
		// createHeaderItem returns null unless a subclass overrides it, so by default no header
		// cell is added.
		if ((headerItem = createHeaderItem()) != null) {
			result.add(headerItem);
		}
		
		// クイズカテゴリ
		for (QuizCategory category : getSubject().getQuizCategories()) {
			result.add(createCategoryItem(category));
		}
		
		// ネイティブ広告(メニューセル型)
		addSpotAdViewModel(result, subject, QuizEnvironment.getInstance().getAdManager().getMenuCell2Native(), QuizEnvironment.getInstance().getStyle().drillMenuCellNativeAdQuizCategoryLayoutResID());

		// 広告
		addBannerAdViewModel(result, getSubject(), QuizEnvironment.getInstance().getStyle().drillHouseAdQuizCategoryLayoutResID(), false);

		// Per-category gallery cells are added only when galleries are enabled and GalleryFeature
		// names no single gallery category. Within that case, only categories whose gallery
		// reports enabled get a cell.
		if (GalleryFeature.INSTANCE.isGalleryEnabled() && GalleryFeature.INSTANCE.getGalleryCategory() == null) {
			for (QuizCategory category : getSubject().getQuizCategories()) {
				if (category.getGallery().enabled()) {
					result.add(new GalleryViewModel(category.getGallery(), R.layout.qk_study_object_special_cell, getClickLocker()));
				}
			}
		}

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		// With one subject the title is the app name; otherwise it is the subject's name.
		setTitle(isTopLevel() ? getString(R.string.qk_app_name) : subject.getName());
		
		QuizEnvironment.getInstance().getAccessAnalysisTracker().trackPage("subjects", subject.getID());
    }
    
    public Subject getSubject() {
		return subject;
	}
    
    /**
     * Subclasses choose the cell for each quiz category. It is called once per category, in the
     * subject's order.
     */
    public abstract CellViewModel<StudyObject> createCategoryItem(QuizCategory category);

    @Override
    protected boolean supportsFooterBanner() {
    	return true;
    }
    
    public CellViewModel<StudyObject> createHeaderItem() {
		return null;
	}
}
