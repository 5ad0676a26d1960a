/*
 * Builds a subject from one CSV row, reading columns 0 to 3 and column 5, and loads its quiz
 * categories from a CSV resource named by the subject ID. The question count and max score are
 * summed once in the constructor, while the challenged count, cleared count and score are summed
 * across the categories on every call. The gallery category list and the test quiz are created
 * only when the gallery resource flag or the test quiz feature flag is on.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.SubjectTestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_kit.feature.TestQuizFlags;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CsvLoader;
import jp.co.renmeto.quiz_kit.util.CsvRowFactory;
import jp.co.renmeto.quiz_kit.util.U;

public class Subject extends StudyObject {
	private List<QuizCategory> mQuizCategories;
	/**
	 * Fixed at construction; later changes inside a category do not update it.
	 */
	private int mQuestionsCount;
	private SubjectBookmarks mBookmarks;
	private List<QuizCategory> mGalleryQuizCategories;
	private boolean mIsDaimon;
	TestQuiz mTestQuiz;
	private int mMaxScore = 0;
	private int mPassingMarkScore;
	private SubjectGroup mSubjectGroup;
	/**
	 * Cache for getFullName; null means not yet built.
	 */
	private String mFullName = null;
	
	public <Q extends Question> Subject(String[] iCSVRow, final Context iContext)
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		setID(U.getStringAt(iCSVRow, 0));
		setName(U.getStringAt(iCSVRow, 1));
		setDescription(U.getStringAt(iCSVRow, 2));
		setImageResID(U.getStringAt(iCSVRow, 3));
		// All categories are constructed before any of them gets its subject back-reference in the
		// loop below.
		mQuizCategories = createQuizCategories(iContext);
		
		mQuestionsCount = 0;
		mMaxScore = 0;

		for (QuizCategory iQuizCategory : getQuizCategories()) {
			iQuizCategory.setSubject(this);
			mQuestionsCount += iQuizCategory.getQuestionsCount();
			mMaxScore += iQuizCategory.getMaxScore();
		}

		// Column 5 is parsed with parseIntOr, which is passed 0 as the fallback value.
		mPassingMarkScore = AppKitUtils.parseIntOr(U.getStringAt(iCSVRow, 5), 0);
		initIsDaimon();

		// Created only after the categories and totals are in place, since it receives this
		// subject.
		mBookmarks = new SubjectBookmarks(this, iContext);
	    // When the gallery resource flag is off, the gallery list is an empty immutable list, not
	    // a filtered copy.
	    mGalleryQuizCategories = iContext.getResources().getBoolean(R.bool.qk_gallery_enabled)
	    		? extractGalleryQuizCategories()
	    		: Collections.<QuizCategory>emptyList();
	    
		// With the feature flag off, mTestQuiz stays null and getTestQuiz returns null.
		if (TestQuizFlags.INSTANCE.isTestQuizEnabled(iContext)) {
			mTestQuiz = new SubjectTestQuiz(this, iContext);
		}
	}
	private List<QuizCategory> createQuizCategories(final Context iContext)
			throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		return CsvLoader.loadCsvList(U.UI.rawResources, iContext.getResources(), U.UI.getResourceId(U.UI.rawResources, getID()),
				new CsvRowFactory<QuizCategory>() {
			@Override
			public QuizCategory createFromCSVArray(String[] iCSV, Object iSource, Resources iResources) 
					throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
				return new QuizCategory(iCSV, iContext);
	        }
		});
	}
	
	/**
	 * One Subject per row of the raw CSV resource named iName, each loading its own category CSV
	 * in turn.
	 */
	public static List<Subject> createSubjects(String iName, final Context iContext)
			throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		return CsvLoader.loadCsvList(U.UI.rawResources, iContext.getResources(), U.UI.getResourceId(U.UI.rawResources, iName),
				new CsvRowFactory<Subject>() {

			@Override
			public Subject createFromCSVArray(String[] iCSV, Object iSource, Resources iResources) 
					throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
				return new Subject(iCSV, iContext);
	        }
		});
	}
	
	/**
	 * Keeps, in their original order, the categories whose gallery is enabled.
	 */
	private List<QuizCategory> extractGalleryQuizCategories() {
		List<QuizCategory> list = new ArrayList<QuizCategory>();
		for (QuizCategory iQuizCategory : mQuizCategories) {
			if (iQuizCategory.getGallery().enabled()) 
				list.add(iQuizCategory);
		}
		
		return list;
	}
	
	
	/**
	 * The subject counts as daimon as soon as any one of its categories is.
	 */
	private void initIsDaimon() {
		boolean isDaimon = false;
		for (QuizCategory iQuizCategory : mQuizCategories) {
			if (iQuizCategory.isDaimon()) {
				isDaimon = true;
				break;
			}
		}
		mIsDaimon = isDaimon;
	}
	
	public SubjectBookmarks getBookmarks() {
		return mBookmarks;
	}
	
	@Override
	public String getIntentSerialIDName() {
		return "jp.co.renmeto.quiz_kit.subject_index";
	}

	@Override
	public String getLogName() {
		return "subjects";
	}

	@Override
	public int getChallengedQuestionsCount() {
		int count = 0;
		for (QuizCategory iQuizCategory : mQuizCategories) {
			count += iQuizCategory.getChallengedQuestionsCount();
		}
		
		return count;
	}

	@Override
	public int getClearedQuestionsCount() {
		int count = 0;
		for (QuizCategory iQuizCategory : mQuizCategories) {
			count += iQuizCategory.getClearedQuestionsCount();
		}
		
		return count;
	}

	public QuizCategory getFirstQuizCategory() {
		// Throws when the subject has no categories; getLastQuizCategory behaves the same way.
		return mQuizCategories.get(0);
	}
	
	/**
	 * The group is compared by reference with the top-level model: a subject directly under the
	 * model gets its plain name, and any other group gets "group name + space + name", for example
	 * "Math Algebra". The result is cached on first use, so setSubjectGroup must run before this
	 * is first called.
	 */
	public String getFullName() {
		if (mFullName == null) {
			mFullName =  mSubjectGroup != QuizEnvironment.getInstance().getModel()
			? String.format("%s %s", mSubjectGroup.getName(), getName()) 
			: getName(); 
		}
		return mFullName;
	}
	
	public List<QuizCategory> getGalleryQuizCategories() {
		return mGalleryQuizCategories;
	}

	public QuizCategory getLastQuizCategory() {
		return mQuizCategories.get(mQuizCategories.size() - 1);
	}

	@Override
	public int getMaxScore() {
		return mMaxScore;
	}
	
	public int getPassingMarkScore() {
		return mPassingMarkScore;
	}

	@Override
	public Question getQuestionAtRandom() {
		// Picks a category uniformly and then a question within it, so a question in a small
		// category is more likely to be drawn than one in a large category.
		return AppKitUtils.randomElement(mQuizCategories).getQuestionAtRandom();
	}
	
	@Override
	public int getQuestionsCount() {
		return mQuestionsCount;
	}

	public List<QuizCategory> getQuizCategories() {
		return mQuizCategories;
	}

	@Override
	public int getScore() {
		int score = 0;

		for (QuizCategory iQuizCategory : mQuizCategories) {
			score +=  iQuizCategory.getScore();
		}
		
		return score;
	}
	
	public SubjectGroup getSubjectGroup() {
		return mSubjectGroup;
	}
	
	public TestQuiz getTestQuiz() {
		return mTestQuiz;
	}

	@Override
	public int getUnclearedQuestionsCount() {
		return getQuestionsCount() - getClearedQuestionsCount();
	}

	public boolean isDaimon() {
		return mIsDaimon;
	}

	/**
	 * With the default passing mark of 0, any score of 0 or more passes.
	 */
	public boolean isPassed() {
		return getScore() >= mPassingMarkScore;
	}

	@Override
	public void reset() {
		for (QuizCategory iQuizCategory : getQuizCategories()) {
			iQuizCategory.reset();
		}
	}

	public void setSubjectGroup(SubjectGroup iSubjectGroup) {
		mSubjectGroup = iSubjectGroup;
	}
}
