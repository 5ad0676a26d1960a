/*
 * Holds the ordered quizzes of one quiz category, read from a CSV resource named by the category
 * ID, and hands each quiz the category's loaded questions whose quiz ID matches its own. Progress
 * is kept as two SharedPreferences entries per quiz, a manten count and a record time, keyed by
 * quiz ID; the category's test quiz uses the same key scheme. The constructor must finish before
 * load, which reads the records, may migrate them from old IDs, reconciles manten counts with
 * question clear flags, and finally calls updateStatus on each quiz. NULL is a shared empty
 * instance whose overrides return null, -1, 0 or false and do nothing.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuickStartQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizCategoryTestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CsvLoader;
import jp.co.renmeto.quiz_kit.util.CsvRowFactory;
import jp.co.renmeto.quiz_kit.util.U;

public class QuizCategoryQuizzes {

	List<Quiz> mQuizzes;
	QuizCategory mQuizCategory;
	TestQuiz mTestQuiz;
	NullQuiz mNullQuiz;
	/**
	 * Built through the private no-arg constructor, so its category, test quiz and null quiz are
	 * all null.
	 */
	public static final QuizCategoryQuizzes NULL = new NullQuizCategoryQuizzes();

	private static class NullQuizCategoryQuizzes extends QuizCategoryQuizzes {
		public NullQuizCategoryQuizzes() {
			super();
			// An empty list lets the methods not overridden here still work: getLoadedQuizzes
			// gives an empty list and findQuizByID gives null.
			mQuizzes = new ArrayList<Quiz>(0);
		}

		@Override
		public Quiz get(int index) {
			return null;
		}

		@Override
		public Quiz getAtRandom() {
			return null;
		}

		@Override
		public int getClearedCount() {
			return 0;
		}

		@Override
		public Quiz getFirst() {
			return null;
		}

		@Override
		public Quiz getLast() {
			return null;
		}

		@Override
		public Quiz getLastUncleared() {
			return null;
		}

		@Override
		public Quiz getNextOf(Quiz iQuiz) {
			return null;
		}

		@Override
		public Quiz getPrevOf(Quiz iQuiz) {
			return null;
		}

		@Override
		public int indexOf(Quiz iQuiz) {
			return -1;
		}

		@Override
		public boolean isClear() {
			return false;
		}

		@Override
		public void load(CSVIDMigration iCSVIDMigration, SharedPreferences iPrefs) {
			// 何もしない
		}

		@Override
		public void reset() {
			// 何もしない
		}

		@Override
		public void save(SharedPreferences.Editor iEditor) {
			// 何もしない
		}

		@Override
		public int size() {
			return 0;
		}
		
	}
	
	private QuizCategoryQuizzes() {} // for NULL
	
	/**
	 * The category's questions must already be loaded, because loadQuizzes groups them by quiz ID;
	 * CsvLoader's reflection and IO exceptions pass straight through.
	 */
	public QuizCategoryQuizzes(QuizCategory iQuizCateogry, Context iContext)
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
	
		mQuizCategory = iQuizCateogry;
		mTestQuiz = new QuizCategoryTestQuiz(iQuizCateogry, iContext);
		mNullQuiz = new NullQuiz(iQuizCateogry);
		loadQuizzes(U.UI.rawResources, iContext.getResources());
	}

	private <Q extends Question> void loadQuizzes(Object iSource, final Resources iResources) throws IOException, 
			ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// Each CSV row becomes one Quiz, and the list keeps the row order, which getNextOf,
		// getPrevOf and getLastUncleared rely on.
		mQuizzes = CsvLoader.loadCsvList(iSource, iResources, U.UI.getResourceId(iSource, mQuizCategory.getID()),
				new CsvRowFactory<Quiz>() {

			@Override
			public Quiz createFromCSVArray(String[] row, Object iSource, Resources iResources) {
				return new Quiz(mQuizCategory, row);
			}
			
		});

		Map<String, List<Question>> map = new HashMap<String, List<Question>>(mQuizzes.size());
		
		for (Quiz quiz : mQuizzes) {
			// Each list is presized to the quiz's answer count. With duplicate quiz IDs the second
			// put replaces the first list, so both quizzes end up sharing the second one.
			map.put(quiz.getID(), new ArrayList<Question>(quiz.getAnswerCount()));
		}
		
		for (Question question : mQuizCategory.getQuestions().getLoadedQuestions()) {
			// A question whose quiz ID matches no quiz row makes map.get return null, and the add
			// then throws NullPointerException.
			map.get(question.getQuizID()).add(question);
		}
		
		for (Quiz quiz : mQuizzes) {
			quiz.setQuestions(map.get(quiz.getID()));
		}
	}

	public void load(CSVIDMigration iCSVIDMigration, SharedPreferences iPrefs) {
		loadTestQuiz(iPrefs);
		
		// Old IDs are consulted only when a migration is given and accepts this category;
		// otherwise records are read under the current IDs alone.
		if (iCSVIDMigration != null && iCSVIDMigration.isValidFor(mQuizCategory)) {
			migrateQuizRecords(iCSVIDMigration, iPrefs);
		}
		else {
			loadQuizRecords(iPrefs);
		}
		// Reconciling has to come after the records are read and before updateStatus, so each
		// status reflects the corrected counts and flags.
		fixQuizRecordConflict();
		
		for (Quiz iQuiz : mQuizzes) {
			iQuiz.updateStatus();
		}
	}
	
	/**
	 *  満点の記録と問題のクリア状態の食い違いを直す
	 */ 
	private void fixQuizRecordConflict() {
		for (Quiz iQuiz : mQuizzes) {
			if (iQuiz.getQuestions().size() <= iQuiz.getAnswerCount()) { // 問題数が解答数を超えるQuizは除く
				// A quiz that was ever fully scored marks every one of its questions as cleared.
				if (iQuiz.getMantenCount() > 0) {
					for (Question iQuestion : iQuiz.getQuestions()) {
						boolean isCleared = true;
						iQuestion.isCleared(isCleared);
					}
				}
				else {
					// The reverse case: if every question is already cleared, the quiz gets a
					// manten count. For example, three cleared questions with manten 0 become
					// manten 1. A quiz with no questions also passes this check.
					boolean isClear = true;
					for (Question iQuestion : iQuiz.getQuestions()) {
						if (iQuestion.isCleared() == false) {
							isClear = false;
							break;
						}
					}
					
					if (isClear) {
						iQuiz.setMantenCount(1); // MEMO 0 以上の意味しか無いので1を設定する
					}
				}
				
			}
		}

	}
	
	/**
	 * Only puts values into the editor; committing or applying it is left to the caller.
	 */
	public void save(Editor iEditor) {
		saveTestQuiz(iEditor);
		
		for (Quiz iQuiz : mQuizzes) {
			iEditor.putInt("MANTEN_QUIZ_ID_" + iQuiz.getID(), iQuiz.getMantenCount());
			iEditor.putLong("RECORD_TIME_QUIZ_ID_" + iQuiz.getID(), iQuiz.getRecordMillTime());
		}
	}
	
	private void saveTestQuiz(Editor iEditor) {
		iEditor.putInt("MANTEN_QUIZ_ID_" + mTestQuiz.getID(), mTestQuiz.getMantenCount());
		iEditor.putLong("RECORD_TIME_QUIZ_ID_" + mTestQuiz.getID(), mTestQuiz.getRecordMillTime());
	}

	private void loadTestQuiz(SharedPreferences iPrefs) {
		// -1 marks a missing key, and only values of 0 or more overwrite, so an absent record
		// leaves the test quiz's current values in place.
		int manten = iPrefs.getInt("MANTEN_QUIZ_ID_" + mTestQuiz.getID(), -1);
		long recordMillTime = iPrefs.getLong("RECORD_TIME_QUIZ_ID_" + mTestQuiz.getID(), -1);
		
		if (manten >= 0) mTestQuiz.setMantenCount(manten);
		if (recordMillTime >= 0) mTestQuiz.setRecordMillTime(recordMillTime);
	}
	
	private void loadQuizRecords(SharedPreferences iPrefs) {
		for (Quiz iQuiz : mQuizzes) {
			int manten = iPrefs.getInt("MANTEN_QUIZ_ID_" + iQuiz.getID(), -1);
			long recordMillTime = iPrefs.getLong("RECORD_TIME_QUIZ_ID_" + iQuiz.getID(), -1);
			
			if (manten >= 0) iQuiz.setMantenCount(manten);
			if (recordMillTime >= 0) iQuiz.setRecordMillTime(recordMillTime);
		}
	}
	
	/**
	 * Looks up the manten count under the new ID first and falls back to the old ID only when that
	 * key is absent. The record time is read under the new ID only. For example, with no new key
	 * and an old value of 2, all questions are marked cleared and manten becomes 2; with an old
	 * value of 0, manten becomes 0 and the questions are left as they are.
	 */
	private void migrateQuizRecords(CSVIDMigration iCSVIDMigration, SharedPreferences iPrefs) {
		for (Quiz iQuiz : mQuizzes) {
			int manten = iPrefs.getInt("MANTEN_QUIZ_ID_" + iQuiz.getID(), -1);
			
			if (manten == -1) { // なければ旧IDでさらに調べる
				String oldQuizID = iCSVIDMigration.oldQuizID(iQuiz);
				manten = iPrefs.getInt("MANTEN_QUIZ_ID_" + oldQuizID, -1);
				
				if (manten > 0) { // Questionにはクリアでない情報は移植しない
					for (Question iQuestion : iQuiz.getQuestions()) {
						boolean isCleared = true;
						iQuestion.isCleared(isCleared);
					}
				}
			}
			
			long recordMillTime = iPrefs.getLong("RECORD_TIME_QUIZ_ID_" + iQuiz.getID(), -1);
			
			if (manten >= 0) iQuiz.setMantenCount(manten);
			if (recordMillTime >= 0) iQuiz.setRecordMillTime(recordMillTime);
		}
	}
	
	public void reset() {
		mTestQuiz.reset();
		for (Quiz iQuiz : mQuizzes) {
			iQuiz.reset();
		}
	}
	
	/**
	 * Counts quizzes with a manten count above 0.
	 */
	public int getClearedCount() {
		int count = 0;
		for (Quiz iQuiz : mQuizzes) {
			if(iQuiz.getMantenCount() >  0) count++;
		}
		return count;
	}
	
	public List<Quiz> getLoadedQuizzes() {
		return mQuizzes;
	}
	
	public int indexOf(Quiz iQuiz) {
		return mQuizzes.indexOf(iQuiz);
	}
	
	/**
	 * Returns true when the list is empty, because no quiz is found with a manten count of 0.
	 */
	public boolean isClear() {
		for (Quiz iQuiz : mQuizzes) {
			if (iQuiz.getMantenCount() == 0) return false;
		}
		
		return true;
	}
	
	public int size() {
		return mQuizzes.size();
	}
	
	public Quiz get(int index) {
		// Only the upper bound is guarded; a negative index reaches List.get and throws
		// IndexOutOfBoundsException.
		if (index >= mQuizzes.size()) return null;
		return mQuizzes.get(index); 
	}

	public Quiz getFirst() {
		if (0 == mQuizzes.size()) return null;
		return mQuizzes.get(0);
	}

	public Quiz getLast() {
		if (0 == mQuizzes.size()) return null;
		return mQuizzes.get(mQuizzes.size() - 1);
	}
	
	public Quiz getAtRandom() {
		if (0 == mQuizzes.size()) return null;
		return AppKitUtils.randomElement(mQuizzes);
	}
	
	/**
	 * Returns the first quiz with manten 0 whose successor also has manten 0, or which is last.
	 * For example, counts [0,1,0,0] give index 2, and [0,1] give null.
	 */
	public Quiz getLastUncleared() {
		for (int i = 0; i < mQuizzes.size(); i++) {
			Quiz iCurrentQuiz = mQuizzes.get(i);
			Quiz iNextQuiz = (i + 1 < mQuizzes.size()) ? mQuizzes.get(i + 1) : null;  

			if (iCurrentQuiz.getMantenCount() == 0 &&
				(iNextQuiz == null || iNextQuiz.getMantenCount() == 0)) {
				return iCurrentQuiz;
			} 
		}
		
		return null;
	}

	/**
	 * Linear scan that returns the first quiz whose ID equals the given one; a null ID matches
	 * nothing.
	 */
	public Quiz findQuizByID(String iQuizID) {
		for (Quiz iQuiz : mQuizzes) {
			if (iQuiz.getID().equals(iQuizID)) {
				return iQuiz;
			}
		}
		
		return null;
	}
	
	/**
	 * The quick-start quiz maps to itself, and any TestQuiz maps to this category's test quiz.
	 * Otherwise the method returns the following list entry, or null when the quiz is last or not
	 * in the list.
	 */
	public Quiz getNextOf(Quiz iQuiz) {
		if (iQuiz == QuickStartQuiz.getInstance()) return iQuiz;
		if (iQuiz instanceof TestQuiz) return getTestQuiz();
		
		int index = mQuizzes.indexOf(iQuiz);
		
		if (index == -1 || index >= mQuizzes.size() - 1) return null;
		
		return mQuizzes.get(index + 1);
	}
	
	public Quiz getPrevOf(Quiz iQuiz) {
		if (iQuiz == QuickStartQuiz.getInstance()) return iQuiz;
		if (iQuiz instanceof TestQuiz) return getTestQuiz();
		
		int index = mQuizzes.indexOf(iQuiz);
		
		// Returns null both for a quiz not in the list (-1) and for the first quiz (0).
		if (index == -1 || index <= 0) return null;
		
		return mQuizzes.get(index - 1);
	}
	
	public NullQuiz getNullQuiz() {
		return mNullQuiz;
	}
	
	public TestQuiz getTestQuiz() {
		return mTestQuiz;
	}
}
