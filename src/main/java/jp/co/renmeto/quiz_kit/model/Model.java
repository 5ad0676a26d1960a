/*
 * Builds the root of the quiz tree from subjects that are already loaded. It then flattens every
 * category, question and quiz into model-wide lists with running serial numbers, plus a map from
 * question ID to question. The constructor must do this flattening before the style passes,
 * because the category pass walks the flattened list. Progress lives in private SharedPreferences.
 * load restores the per-question cleared, bookmarked and optionally challenged flags, recounts
 * each category, and then lets each category's quiz list read its own entries, optionally through
 * an ID migration. saveQuiz writes the same data back in one commit.
 */
package jp.co.renmeto.quiz_kit.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizApplication;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.AutoStyleFeature;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.model.style.CircleColorsStyle;
import jp.co.renmeto.quiz_kit.util.CsvLoader;
import jp.co.renmeto.quiz_kit.util.CsvRowFactory;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * クイズのトップ
 * すべてのCSVからデータを読む。
 */
public class Model extends SubjectGroup {

    /**
     * クイズカテゴリのRow。
     */
    List<QuizCategory> mQuizCategories;

    /**
     * 問題のRow。
     */
    List<Question> mQuestions;

    /**
     * クイズのRow。
     */
    List<Quiz> mQuizzes;

    public static final String RECORD_TIME_QUIZ_ID_SEED = "RECORD_TIME_QUIZ_ID_";

    public static final String MANTEN_QUIZ_ID_SEED = "MANTEN_QUIZ_ID_";

    /**
     * This key and the next two each store question IDs as one string with a comma after every ID.
     * The save methods write them and the load methods read them back.
     */
    public final static String CLEARED_QUESTIONS_IDS = "CLEARED_QUESTIONS_IDS";

    public final static String BOOKMARKED_QUESTIONS_IDS = "BOOKMARKED_QUESTIONS_IDS";

    public final static String CHALLENGED_QUESTIONS_IDS = "CHALLENGED_QUESTIONS_IDS";

    /**
     * Set from the app type in the constructor. When false, the challenged list is neither loaded
     * nor saved, so the editor leaves any earlier stored value as it was.
     */
    private boolean mSaveChallengedQuestionsEnabled = false;

    /**
     * 問題IDから問題を引くためのMap。
     */
    HashMap<String, Question> mQuestionsMap;

    /**
     * 賞状。
     */
    AwardCertificate mAwardCertificate;

    /**
     * Holds either the groups read from the subject_groups raw CSV, each built with this model as
     * its parent, or a one-element list holding this model itself when that resource is absent.
     */
    List<SubjectGroup> mSubjectGroups;

    public Model(final Context context, final String rootLabel, final List<Subject> loadedSubjects) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
    {
        super(loadedSubjects);
        setID(rootLabel);
        // ルートは0固定。
        setSerialID(0);
        setName(context.getString(R.string.qk_app_name));
        mSaveChallengedQuestionsEnabled = QuizEnvironment.getInstance().
                getApplicationInformation().getAppType().isChallengedQuestionsEnabled();
        mAwardCertificate = QuizEnvironment.getInstance().getApplicationInformation().
                getAppType().createModelAwardCertificate(context);

        // Fills mQuizCategories, which setCategoryQKStyles walks, so it has to come before the
        // style passes.
        initSubjectStatus();

        mSubjectGroups = createSubjectGroups(context);

        // Without a subject_groups resource the list holds only this model, so mHasStudyApp needs
        // at least two real groups. mHasStudySubject is true with several subjects, or when the
        // only subject has more than one category; with no subjects at all, get(0) throws.
        mHasStudyApp = mSubjectGroups.size() > 1;
        mHasStudySubjectGroup = this.getSubjects().size() > 1;
        mHasStudySubject = mHasStudySubjectGroup ||
                this.getSubjects().get(0).getQuizCategories().size() > 1;

        boolean categoryStyleEnabled = context.getResources().getBoolean(
                R.bool.qk_category_style_enabled);

        // Runs before the auto style, so when both are enabled the auto style replaces the
        // per-category styles.
        if (categoryStyleEnabled) {
            setCategoryQKStyles();
        }

        if (AutoStyleFeature.isAutoStyleEnabled(context)) {
            setAutoQKStyle(context);
        }
    }

    private List<SubjectGroup> createSubjectGroups(final Context context)
            throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // With no subject_groups raw resource, the model serves as its own single group.
        if (!U.UI.hasResourceField(U.UI.rawResources, "subject_groups")) {
            List<SubjectGroup> result = new ArrayList<>(0);
            result.add(this);
            return result;
        }

        // Serial IDs index the list of this model's groups, so they count from 0 for each model.
        SubjectGroup.sSerialIDCounter = 0;
        return CsvLoader.loadCsvList(
                U.UI.rawResources,
                context.getResources(),
                U.UI.getResourceId(U.UI.rawResources,
                        "subject_groups"),
                new CsvRowFactory<SubjectGroup>() {
                    @Override
                    public SubjectGroup createFromCSVArray(final String[] newRow, final Object messageObj, final Resources resources) {
                        return new SubjectGroup(newRow, Model.this);
                    }
                });
    }

    private String getPrefrencesName(final Context context) {
        return U.UI.packageName + "_pref";
    }

    /**
     * Serial numbers run across the whole model, not per subject. Take subject A with categories
     * of 3 and 4 questions and subject B with one category of 5: the categories get 0, 1 and 2,
     * and the questions get 0 to 11, with B's questions numbered 7 to 11.
     */
    private void initSubjectStatus() {
        mQuizCategories = new ArrayList<>();
        mQuestions = new ArrayList<>();
        mQuizzes = new ArrayList<>();
        mQuestionsMap = new HashMap<String, Question>();
        int categorySerial = 0;
        int questionSerial = 0;
        int quizSerial = 0;
        int subjectSerial = 0;
        for (final Subject nextSubject : getSubjects()) {
            nextSubject.setSerialID(subjectSerial++);
            for (final QuizCategory nextCategory : nextSubject.getQuizCategories()) {
                nextCategory.setSerialID(categorySerial++);
                mQuizCategories.add(nextCategory);

                for (final Question nextQuestion : nextCategory.getQuestions().getLoadedQuestions()) {
                    // Because serials are assigned in insertion order, a question's serial equals
                    // its index in mQuestions and can be passed to getQuestion(int).
                    nextQuestion.setSerialID(questionSerial++);
                    mQuestions.add(nextQuestion);
                    // If two questions share an ID, both stay in mQuestions but the map keeps only
                    // the later one.
                    mQuestionsMap.put(nextQuestion.getID(), nextQuestion);
                }
                for (final Quiz nextQuiz : nextCategory.getQuizzes().getLoadedQuizzes()) {
                    nextQuiz.setSerialID(quizSerial++);
                    mQuizzes.add(nextQuiz);
                }
            }
        }
    }

    /**
     * Parsed the same way as in loadIsCleared.
     */
    private void loadIsBookmarked(final SharedPreferences pref) {
        final String[] bookmarkedQuestionsIDs = pref.getString(BOOKMARKED_QUESTIONS_IDS,
                "").split(",");
        for (final String nextBookmarkedQuestionID : bookmarkedQuestionsIDs) {
            final Question nextBookmarkedQuestion = getQuestion(nextBookmarkedQuestionID);
            if (nextBookmarkedQuestion != null) {
                nextBookmarkedQuestion.isBookmarked(true);
            }
        }
    }

    private void loadIsChallenged(final SharedPreferences pref) {
        final String[] challengedQuestionsIDs = pref.getString(CHALLENGED_QUESTIONS_IDS,
                "").split(",");
        for (final String nextChallengedQuestionID : challengedQuestionsIDs) {
            final Question nextChallengedQuestion = getQuestion(nextChallengedQuestionID);
            if (nextChallengedQuestion != null) {
                nextChallengedQuestion.isChallenged(true);
            }
        }
    }

    /**
     * String.split drops trailing empty tokens, so the stored "q1,q3," yields q1 and q3. IDs that
     * match no loaded question are skipped. Flags are only set here, never cleared.
     */
    private void loadIsCleared(final SharedPreferences pref) {
        final String[] clearedQuestionsIDs = pref.getString(CLEARED_QUESTIONS_IDS,
                "").split(",");
        for (final String nextClearedQuestionID : clearedQuestionsIDs) {
            final Question nextClearedQuestion = getQuestion(nextClearedQuestionID);
            if (nextClearedQuestion != null) {
                nextClearedQuestion.isCleared(true);
            }
        }
    }

    /**
     * The category recount follows all the flag loads, so any status derived from the flags
     * reflects the fully restored state.
     */
    private void loadQuestions(final SharedPreferences pref) {
        loadIsCleared(pref);
        loadIsBookmarked(pref);
        if (mSaveChallengedQuestionsEnabled) {
            loadIsChallenged(pref);
        }
        // ロード後のStatus再計算。
        for (final QuizCategory nextCategory : mQuizCategories) {
            nextCategory.updateStatus();
        }
    }

    /**
     * The migration class is named by a string resource. It is created by reflection through its
     * no-argument constructor when AppKitUtils reports it available, and the cast throws
     * ClassCastException if it is not a CSVIDMigration. Only categories that accept the migration
     * through isValidFor receive it; the rest load with null. If any category migrated, progress
     * is saved at once through the environment's model.
     */
    private void loadQuizzes(final Context context, final SharedPreferences pref) throws ClassNotFoundException, IllegalAccessException, InstantiationException {

        final String idMigrationClassName
                = context.getString(R.string.qk_csv_id_migration_class_name);
        CSVIDMigration migration = null;
        if (AppKitUtils.isClassAvailable(idMigrationClassName)) {
            migration = (CSVIDMigration) Class.forName(idMigrationClassName).newInstance();
        }

        boolean isMigrationDone = false;

        for (final QuizCategory nextCategory : mQuizCategories) {
            if (migration != null && migration.isValidFor(nextCategory)) {
                isMigrationDone = true;
                nextCategory.getQuizzes().load(migration, pref);
            } else {
                nextCategory.getQuizzes().load(null, pref);
            }
        }

        if (isMigrationDone) {
            QuizEnvironment.getInstance().getModel().saveQuiz();
        }
    }

    private void saveIsBookmarked(final SharedPreferences.Editor editor) {
        final StringBuilder bookmarkedQuestionsIDs = new StringBuilder();
        for (final Question nextQuestion : mQuestions) {
            if (nextQuestion.isBookmarked()) {
                bookmarkedQuestionsIDs.append(nextQuestion.getID()).append(',');
            }
        }
        editor.putString(BOOKMARKED_QUESTIONS_IDS, bookmarkedQuestionsIDs.toString());
    }

    private void saveIsChallenged(final SharedPreferences.Editor editor) {
        final StringBuilder challengedQuestionsIDs = new StringBuilder();
        for (final Question nextQuestion : mQuestions) {
            if (nextQuestion.isChallenged()) {
                challengedQuestionsIDs.append(nextQuestion.getID()).append(',');
            }
        }
        editor.putString(CHALLENGED_QUESTIONS_IDS, challengedQuestionsIDs.toString());
    }

    /**
     * Writes every cleared ID followed by a comma, in mQuestions order. Clearing q1 and q3 stores
     * "q1,q3,", and clearing none stores an empty string.
     */
    private void saveIsCleared(final SharedPreferences.Editor editor) {
        final StringBuilder clearedQuestionsIDs = new StringBuilder();
        for (final Question nextQuestion : mQuestions) {
            if (nextQuestion.isCleared()) {
                clearedQuestionsIDs.append(nextQuestion.getID()).append(',');
            }
        }
        editor.putString(CLEARED_QUESTIONS_IDS, clearedQuestionsIDs.toString());
    }

    private void saveQuestions(final SharedPreferences.Editor editor) {
        saveIsCleared(editor);
        saveIsBookmarked(editor);
        if (mSaveChallengedQuestionsEnabled) {
            saveIsChallenged(editor);
        }
    }

    /**
     * In per-subject mode, subject i of N takes palette entry i of N, and all its categories share
     * that same style object. Otherwise numbering restarts in each subject: a subject with three
     * categories gives them entries 0, 1 and 2 of 3.
     */
    private void setAutoQKStyle(final Context context) {
        // 科目ごとのオートスタイルにする
        if (AutoStyleFeature.isAutoStyleSubject(context)) {
            // 科目ごとに色を同一にするため、科目のスタイルをQuizCategoryにも使う
            for (int i = 0; i < getSubjects().size(); i++) {
                Subject subject = getSubjects().get(i);
                subject.setQKStyle(CircleColorsStyle.getStyleAtIndex(i, getSubjects().size()));
                List<QuizCategory> categories = subject.getQuizCategories();
                for (QuizCategory category : categories) {
                    category.setQKStyle(subject.getQkStyle());
                }
            }
            // 基本のオートスタイルにする
        } else {
            for (Subject subject : getSubjects()) {
                List<QuizCategory> categories = subject.getQuizCategories();
                for (int i = 0, count = categories.size();i < count; i++) {
                    QuizCategory category = categories.get(i);
                    category.setQKStyle(CircleColorsStyle.getStyleAtIndex(i, count));
                }
            }
        }
    }

    private void setCategoryQKStyles() {
        for (final QuizCategory nextCategory : mQuizCategories) {
            nextCategory.setQKStyle(QKStyle.createFromQuizCategory(nextCategory));
        }
    }

    /**
     * A linear scan returns the first category with an equal ID. A blank ID returns null without
     * scanning.
     */
    public QuizCategory findQuizcategoryByID(final String ID) {

        if (AppKitUtils.isBlank(ID)) {
            return null;
        }

        for (final QuizCategory nextCategory : mQuizCategories) {
            if (nextCategory.getID().equals(ID)) {
                return nextCategory;
            }
        }
        return null;
    }

    /**
     * Checks the root, then each subject followed by that subject's categories before moving to
     * the next subject; the first match in that order wins. Quizzes and questions are not
     * searched. No match, or a blank ID, gives null.
     */
    public StudyObject findStudyObjectByID(final String ID) {

        if (AppKitUtils.isBlank(ID)) {
            return null;
        }
        if (getID().equals(ID)) {
            return this;
        } else {
            for (final Subject nextSubject : getSubjects()) {
                if (nextSubject.getID().equals(ID)) {
                    return nextSubject;
                } else {
                    for (final QuizCategory nextCategory : nextSubject.getQuizCategories()) {
                        if (nextCategory.getID().equals(ID)) {
                            return nextCategory;
                        }
                    }
                }
            }
        }
        return null;
    }

    public Subject findSubjectByID(final String ID) {

        if (AppKitUtils.isBlank(ID)) {
            return null;
        }

        for (final Subject nextSubject : getSubjects()) {
            if (nextSubject.getID().equals(ID)) {
                return nextSubject;
            }
        }
        return null;
    }

    /**
     * 賞状を取得する。
     *
     * @return 賞状
     */
    public AwardCertificate getAwardCertificate() {
        return mAwardCertificate;
    }

    /**
     * Uses the application context and the same file name as load, so it needs no Activity and
     * reads the file that load reads.
     */
    public SharedPreferences getPref() {
        final Context context = QuizApplication.getApplication().getApplicationContext();
        return context.getSharedPreferences(getPrefrencesName(context), Activity.MODE_PRIVATE);
    }

    /**
     * The index is a model-wide question serial. Out-of-range values throw from ArrayList.get,
     * unlike Quiz.getQuestion, which returns null.
     */
    public Question getQuestion(final int questionIndex) {
        return mQuestions.get(questionIndex);
    }

    @Override
    public Question getQuestionAtRandom() {
        return AppKitUtils.randomElement(mQuestions);
    }

    /**
     * @return the questions
     */
    public List<Question> getQuestions() {
        return mQuestions;
    }

    public Quiz getQuiz(final int subjectIndex, final int categoryIndex, final int quizIndex) {
        return getSubjects().get(subjectIndex).
                getQuizCategories().get(categoryIndex).getQuizzes().get(quizIndex);
    }

    /**
     * @return the quizCategories
     */
    public List<QuizCategory> getQuizCategories() {
        return mQuizCategories;
    }

    public QuizCategory getQuizCategoryAtRandom() {
        return AppKitUtils.randomElement(getQuizCategories());
    }

    /**
     * @return the quizzess
     */
    public List<Quiz> getQuizzes() {
        return mQuizzes;
    }

    /**
     * Each pick draws a subject, then a category within it, then a loaded quiz within that,
     * independently of the other picks, so nothing stops the same quiz appearing twice. A negative
     * count throws from the ArrayList constructor.
     */
    public List<Quiz> getRandomQuizzes(final int count) {

        final List<Quiz> result = new ArrayList<>(count);

        for (int i = 0;i < count; i++) {
            final Quiz cachedRandomQuiz = AppKitUtils.randomElement(
                            AppKitUtils.randomElement(AppKitUtils.randomElement
                                    (getSubjects()).getQuizCategories()).getQuizzes().getLoadedQuizzes());
            result.add(cachedRandomQuiz);
        }
        return result;
    }

    public List<SubjectGroup> getSubjectGroups() {
        return mSubjectGroups;
    }

    public boolean isAllQuestionsCleared() {
        return getUnclearedQuestionsCount() == 0;
    }

    /**
     * 保存された状態を読み込む。
     *
     * @param context　コンテキスト。
     */
    public void load(final Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException {

        // Question flags must be loaded first. loadQuizzes may call saveQuiz, which rewrites the
        // question ID lists from the in-memory flags.
        final SharedPreferences pref = context.getSharedPreferences(
                getPrefrencesName(context), Activity.MODE_PRIVATE);

        // 保存してある正解をセット。
        loadQuestions(pref);
        loadQuizzes(context, pref);
    }

    /**
     * The question lists go into the editor first. Each category then recomputes and writes its
     * quizzes into the same editor, and the final commit writes everything synchronously.
     */
    public void saveQuiz() {
        final SharedPreferences.Editor editor = getPref().edit();
        saveQuestions(editor);
        for (final QuizCategory nextCategory : mQuizCategories) {
            // 保存前のStatus再計算。
            nextCategory.updateStatus();
            nextCategory.getQuizzes().save(editor);
        }
        editor.commit();
    }

    public boolean hasStudyApp() {
        return mHasStudyApp;
    }

    boolean mHasStudySubjectGroup;

    boolean mHasStudyApp;

    public boolean hasStudySubjectGroup() {
        return mHasStudySubjectGroup;
    }

    boolean mHasStudySubject;

    public boolean hasStudySubject() {
        return mHasStudySubject;
    }

    /**
     * An unknown ID gives null.
     */
    public Question getQuestion(final String questionID) {

        return mQuestionsMap.get(questionID);
    }
}
