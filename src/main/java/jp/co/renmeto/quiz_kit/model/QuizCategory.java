/*
 * Builds one quiz category from a single row of a category CSV definition, wiring together its
 * questions, quizzes, gallery, bookmarks and challenge builder. The constructor reads fixed column
 * positions and creates each helper with a back-reference to this category. Scores and counts are
 * delegated to the question set and multiplied by a per-question score. Per-category parameters
 * are read from an app-private serialized file named after the category ID, and written back by
 * saveQuizCategoryParams.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface;
import jp.co.renmeto.quiz_kit.model.question.KanjiMode;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.QuestionType;
import jp.co.renmeto.quiz_kit.study.content.builder.StudyContentManager;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public class QuizCategory extends StudyObject {
    QuizCategoryQuizzes mQuizzes;

    QuizCategoryQuestions mQuestions;

    QuizCategoryGallery mGallery;

    QuizCategoryBookmarks mBookmarks;

    QuestionType mQuestionType;

    KanjiMode mKanjiMode;

    int mChallengeTime;

    boolean mIsChallengeQuestionsOrdered;

    QuizCategoryParams mParams;

    private int mQuestionScore;

    ChallengeActivityBuilderInterface mChallengeActivityBuilder;
    /**
     * Cached from the challenge builder when the builder is created, so isDaimon never re-queries
     * it.
     */
    private boolean mIsDaimon;

    StudyContentManager mStudyContentManager;

    Subject mSubject;

    /**
     * Columns are read by fixed index: 0 to 3 give ID, name, description and image, 5 the question
     * source, 6 the challenge builder name, 7 the study content type, 8 the challenge time, 9 and
     * 10 the question type and kanji mode, 11 the ordering flag, 12 the gallery flag and 14 the
     * per-question score.
     */
    public <Q extends Question> QuizCategory(String[] aQuizCategoryCSVDefinition, Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        setID(U.getStringAt(aQuizCategoryCSVDefinition, 0));
        setName(U.getStringAt(aQuizCategoryCSVDefinition, 1));
        setDescription(U.getStringAt(aQuizCategoryCSVDefinition, 2));
        setImageResID(U.getStringAt(aQuizCategoryCSVDefinition, 3));

        String lChallengeName = U.getStringAt(aQuizCategoryCSVDefinition, 6);
        // チャレンジアクティビティビルダーを設定
        setChallengeActivityBuilder(context.getResources(), lChallengeName);
        String lStudyContentType = U.getStringAt(aQuizCategoryCSVDefinition, 7);
        mStudyContentManager = StudyContentManager.createStudyContentManager(lStudyContentType);
        // チャレンジ時間
        mChallengeTime = AppKitUtils.parseIntOrDefault(U.getStringAt(aQuizCategoryCSVDefinition, 8), 0);

        // 出題タイプ
        String lQuestionType = U.getStringAt(aQuizCategoryCSVDefinition, 9);
        mQuestionType = QuestionType.createFromCSVString(lQuestionType);
        String lKanjiMode = U.getStringAt(aQuizCategoryCSVDefinition, 10);
        mKanjiMode = KanjiMode.createFromCSVString(lKanjiMode);

        // 出題順序
        String lChallengeQuestionsOrderString = U.getStringAt(aQuizCategoryCSVDefinition, 11);
        // Boolean.parseBoolean yields true only for "true" in any letter case; anything else,
        // including null, means unordered.
        mIsChallengeQuestionsOrdered = Boolean.parseBoolean(lChallengeQuestionsOrderString);

        String lIsGalleryEnabledString = U.getStringAt(aQuizCategoryCSVDefinition, 12);
        boolean lIsGalleryEnabled = Boolean.parseBoolean(lIsGalleryEnabledString);
        // Created before the question set; the gallery only receives this category and its flag at
        // this point.
        mGallery = new QuizCategoryGallery(this, lIsGalleryEnabled);

        String lQuestionScoreString = U.getStringAt(aQuizCategoryCSVDefinition, 14);
        // A missing or non-numeric score becomes 0, which makes getScore and getMaxScore return 0.
        mQuestionScore = AppKitUtils.parseIntOrDefault(lQuestionScoreString, 0);

        String lQuizListInputFile = U.getStringAt(aQuizCategoryCSVDefinition, 5);
        mQuestions = QuizCategoryQuestions.createQuizCategoryQuestions(this, lQuizListInputFile, context);

        QuizEnvironment lInst = QuizEnvironment.getInstance();
        // When the app type disables quizzes, the shared QuizCategoryQuizzes.NULL is used instead,
        // so callers such as isCleared and reset need no null check.
        mQuizzes = lInst.getApplicationInformation().getAppType().quizEnabled() ? new QuizCategoryQuizzes(this, context) : QuizCategoryQuizzes.NULL;
        mBookmarks = new QuizCategoryBookmarks(this, context);

        // Runs last because the params file name is derived from the ID set at the start of the
        // constructor.
        loadQuizCategoryParams(context);
    }

    /**
     * Any failure while opening, reading or casting the file falls back to fresh default params,
     * so a first launch with no file is not an error.
     */
    private void loadQuizCategoryParams(Context context) {
        try {
            FileInputStream lInputStream = context.openFileInput(getID() + "_params.dat");
            ObjectInputStream lObjectInputStream = new ObjectInputStream(lInputStream);
            mParams = (QuizCategoryParams) lObjectInputStream.readObject();
            lObjectInputStream.close();
        } catch (Exception e) {
            mParams = new QuizCategoryParams();
        } finally {
            // Runs on both paths, so params read from disk are linked to this live category
            // instance as well.
            mParams.setQuizCategory(this);
        }
    }

    /**
     * Example: a builder name "Text" with no style override and package "p" resolves to the class
     * "p.TextQuestionChallengeActivityBuilder". The class needs an accessible no-argument
     * constructor for newInstance and must implement ChallengeActivityBuilderInterface, or the
     * cast throws.
     */
    private void setChallengeActivityBuilder(Resources res, String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        QuizEnvironment lInst = QuizEnvironment.getInstance();
        String lNewClassName = lInst.getStyle().getChallengeBuilderClass(className);
        // A non-empty name from the style replaces the CSV name entirely; an empty one keeps the
        // CSV name.
        if (AppKitUtils.hasText(lNewClassName)) {
            className = lNewClassName;
        }
        String lPackageName = res.getString(R.string.qk_challenge_activity_builder_class_package_name);
        Class lClass = Class.forName(String.format("%s.%sQuestionChallengeActivityBuilder", lPackageName, className));
        mChallengeActivityBuilder = (ChallengeActivityBuilderInterface) (lClass.newInstance());
        mIsDaimon = mChallengeActivityBuilder.isDaimon();
    }

    public QuizCategoryBookmarks getBookmarks() {
        return mBookmarks;
    }

    public ChallengeActivityBuilderInterface getChallengActivityBuilder() {
        return mChallengeActivityBuilder;
    }

    public int getChallengeTime() {
        return mChallengeTime;
    }

    @Override
    public int getChallengedQuestionsCount() {
        return mQuestions.getChallengedQuestionsCount();
    }

    @Override
    public int getClearedQuestionsCount() {
        return mQuestions.getClearedQuestionsCount();
    }

    @Override
    public String getIntentSerialIDName() {
        return "jp.co.renmeto.quiz_kit.quiz_category_index";
    }

    public QuizCategoryGallery getGallery() {
        return mGallery;
    }

    public KanjiMode getKanjiMode() {
        return mKanjiMode;
    }

    @Override
    public String getLogName() {
        return "quiz_categories";
    }

    @Override
    public int getMaxScore() {
        // Example: 20 questions at a score of 5 gives a maximum of 100.
        return getQuestionsCount() * mQuestionScore;
    }

    public QuizCategoryParams getParams() {
        return mParams;
    }

    @Override
    public Question getQuestionAtRandom() {
        return mQuestions.getAtRandom();
    }

    public int getQuestionScore() {
        return mQuestionScore;
    }

    public QuestionType getQuestionType() {
        return mQuestionType;
    }

    public QuizCategoryQuestions getQuestions() {
        return mQuestions;
    }

    @Override
    public int getQuestionsCount() {
        return mQuestions.getQuestionsCount();
    }

    public QuizCategoryQuizzes getQuizzes() {
        return mQuizzes;
    }

    @Override
    public int getScore() {
        // Example: 12 cleared questions at a score of 5 gives 60.
        return getClearedQuestionsCount() * mQuestionScore;
    }

    public StudyContentManager getStudyContentManager() {
        return mStudyContentManager;
    }

    public Subject getSubject() {
        return mSubject;
    }

    @Override
    public int getUnclearedQuestionsCount() {
        // Example: 20 questions with 12 cleared leaves 8 uncleared.
        return getQuestionsCount() - getClearedQuestionsCount();
    }

    public boolean isChallengeQuestionsOrdered() {
        return mIsChallengeQuestionsOrdered;
    }

    @Override
    public boolean isCleared() {
        return mQuizzes.isClear();
    }

    public boolean isDaimon() {
        return mIsDaimon;
    }

    @Override
    public void reset() {
        mQuizzes.reset();
        mQuestions.reset();
    }

    public void saveQuizCategoryParams(Context context) throws IOException {
        // Uses the same file name that loadQuizCategoryParams reads, and MODE_PRIVATE overwrites
        // any earlier file; IO errors reach the caller.
        FileOutputStream lOutputStream = context.openFileOutput(getID() + "_params.dat", Context.MODE_PRIVATE);
        ObjectOutputStream lObjectOutputStream = new ObjectOutputStream(lOutputStream);
        lObjectOutputStream.writeObject(mParams);
        lObjectOutputStream.close();
    }

    public void setParams(QuizCategoryParams aParams) {
        mParams = aParams;
        // Re-links the back-reference, as the load path does, so the new params point at this
        // category.
        mParams.setQuizCategory(this);
    }

    @Override
    public void setQKStyle(QKStyle aStyle) {
        super.setQKStyle(aStyle);
        // Forwards the style to the gallery as well, since the gallery keeps its own style.
        mGallery.setQKStyle(aStyle);
    }

    public void setSubject(Subject aSubject) {
        mSubject = aSubject;
    }

    public void updateStatus() {
        mQuestions.updateStatus();
    }

}
