/*
 * Models one quiz inside a category: its questions, the number of answers that clears it, and
 * progress counters for cleared and challenged questions, perfect scores and best time. The CSV
 * constructor reads columns 0 to 3, 6 and 7 of a quiz row. The full constructor then loads a
 * question CSV whose resource is named by the quiz ID, building each row through a reflected
 * constructor. The cleared and challenged counts are caches that updateStatus recomputes from the
 * question flags, and scores are derived from them.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CsvLoader;
import jp.co.renmeto.quiz_kit.util.CsvRowFactory;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * クイズのmodel。
 */
public class Quiz extends StudyObject {

    /**
     * 所属するクイズカテゴリ。
     */
    private QuizCategory mQuizCategory;

    /**
     * Quizクリア条件の答えの数。
     */
    private int mAnswerCount;

    /**
     * 問題。
     */
    private List<Question> mQuestions;

    /**
     * クリアした問題数。
     */
    private int mClearedQuestionsCount = 0;

    /**
     * Filled by updateStatus and zeroed by reset.
     */
    private int mChallengedQuestionsCount = 0;

    /**
     * このクイズの満点を取った回数。
     */
    private int mMantenCount;

    /**
     * このクイズのタイム記録。
     */
    private long mRecordMillTime;

    /**
     * Stays empty unless the CSV constructor reads column 7.
     */
    private String mInstruction = "";

    /**
     * @return the mInstruction
     */
    public String getInstruction() {
        return mInstruction;
    }

    public boolean isRecordQuestionStatus() {
        return true;
    }

    /**
     * コンストラクタ。
     *
     * @param quizCategory
     */
    public Quiz(final QuizCategory quizCategory) {
        // -1 means no recorded time yet: getRecordTimeString shows "-" and updateRecordMillTime
        // accepts any time.
        super();
        setQuizCategory(quizCategory);
        setRecordMillTime(-1);
    }

    /**
     * CSVの行から初期化するコンストラクタ。
     */
    public Quiz(final QuizCategory quizCategory, final String[] newRow) {

        // Columns 4 and 5 are not read here. A non-integer column 6 throws NumberFormatException.
        this(quizCategory);

        // 主キー
        setID(newRow[0]);
        // 名前
        setName(newRow[1]);
        // 説明
        setDescription(newRow[2]);
        // 画像
        setImageResID(newRow[3]);
        // クリア条件回答数
        setAnswerCount(Integer.parseInt(newRow[6]));

        mInstruction = U.getStringAt(newRow, 7);
    }

    /**
     * 問題構築を含めた初期化コンストラクタ。
     */
    public <Q extends Question> Quiz(
            final QuizCategory quizCategory,
            final String[] newQuizRow,
            final Object messageObj,
            final Resources resources,
            final Constructor<?> constructor) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        // The delegated constructor must run first, because the question resource is looked up by
        // the ID it sets.
        this(quizCategory, newQuizRow);
        // 問題の設定。
        setQuestions(CsvLoader.loadCsvList(
                messageObj,
                resources,
                U.UI.getResourceId(messageObj, getID()),
                new QuestionFactory(constructor)));
    }

    /**
     * 挑戦できないときのメッセージ。-1はなし。
     *
     * @return
     */
    public int cannotChallengeMessage() {
        return -1;
    }

    /**
     * 問題のインスタンスを構築するFactoryクラス。
     *
     */
    private class QuestionFactory implements CsvRowFactory<Question> {

        Constructor<?> mConstructor;

        public QuestionFactory(final Constructor<?> constructor) {

            mConstructor = constructor;
        }

        /* (non-Javadoc)
         * @see jp.co.renmeto.quiz_kit.util.CsvRowFactory#createFromCSVArray(java.lang.String[], java.lang.Object, android.content.res.Resources)
         */
        @Override
        public Question createFromCSVArray(final String[] newRow, final Object messageObj, final Resources resources) throws IllegalAccessException, InstantiationException, InvocationTargetException {
            // The row is wrapped in an Object array so the reflected constructor receives it as
            // its single argument; passed bare, the String array would be spread as separate
            // varargs arguments.
            return (Question) mConstructor.
                    newInstance(new Object[]{newRow});
        }
    }

    public void addMantenCount() {
        mMantenCount++;
    }

    /**
     * Builds a breadcrumb joined with " > ". The subject, and the group when it is not the model
     * object itself (an identity check), appear only if the subject has more than one category.
     * Group G, subject S with two categories, category C and quiz Q give "G > S > C > Q"; if S had
     * one category, the result is "C > Q".
     */
    public String generatePankuzu() {
        final List<CharSequence> pankuzuTokens = new ArrayList<>();
        if (mQuizCategory.getSubject().getQuizCategories().size() > 1) {
            if (mQuizCategory.getSubject().getSubjectGroup() !=
                    QuizEnvironment.getInstance().getModel()) {
                pankuzuTokens.add(mQuizCategory.getSubject().getSubjectGroup().getName());
            }
            pankuzuTokens.add(mQuizCategory.getSubject().getName());
        }
        pankuzuTokens.add(mQuizCategory.getName());
        pankuzuTokens.add(getName());

        return U.join(pankuzuTokens, " > ");
    }

    /**
     * @return the answerCount
     */
    public int getAnswerCount() {
        return mAnswerCount;
    }

    public List<Question> getChallengeQuestions() {
        return getChallengeQuestions(getAnswerCount());
    }

    public List<Question> getChallengeQuestions(final int count) {

        return getChallengeQuestions(count, getQuizCategory().isChallengeQuestionsOrdered());
    }

    /**
     * Copies the questions, shuffles them unless ordered, pads with random picks, then cuts the
     * list to count. With five questions, count 8 gives five plus three random picks that may
     * repeat, and count 3 gives the first three.
     */
    public List<Question> getChallengeQuestions(final int count, final boolean isOrdered) {

        if (count == 1) {
            final List<Question> randomList = new ArrayList<>(1);
            randomList.add(getQuestionAtRandom());
        }

        List<Question> result = new ArrayList<>(getQuestions());

        if (!isOrdered) {
            Collections.shuffle(result);
        }

        final int difference = count - getQuestions().size();

        if (difference > 0) {
            for (int i = 0; i < count - getQuestions().size(); i++) {
                result.add(getQuestionAtRandom());
            }
        }

        if (count < result.size()) {
            // subList is a view of the local copy, so the quiz's own list is untouched.
            result = result.subList(0, count);
        }
        return result;
    }

    /**
     * @return the challengedQuestionsCount
     */
    @Override
    public int getChallengedQuestionsCount() {
        return mChallengedQuestionsCount;
    }

    @Override
    public int getClearedQuestionsCount() {
        return mClearedQuestionsCount;
    }

    /**
     * @return the manten_count
     */
    public int getMantenCount() {
        return mMantenCount;
    }

    /**
     * Ten questions at a category score of 10 give 100.
     */
    @Override
    public int getMaxScore() {
        return getQuestionsCount() * mQuizCategory.getQuestionScore();
    }

    public Question getQuestion(final int questionIndex) {
        if (questionIndex < 0 || questionIndex >= mQuestions.size()) {
            return null;
        }
        final Question result = mQuestions.get(questionIndex);
        return result;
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

    @Override
    public int getQuestionsCount() {
        return getQuestions().size();
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    /**
     * @return the recordMillTime
     */
    public long getRecordMillTime() {
        return mRecordMillTime;
    }

    /**
     * Quizのレコードタイムを含め時間表示の文字列を表す。
     *
     * @return クイズの継続時間を表す文字列。
     */
    public String getRecordTimeString() {
        // Shows milliseconds as seconds with two decimals, so 12340 gives "12.34".
        if (mRecordMillTime < 0) {
            return "-";
        } else {
            return String.format(Locale.JAPAN, "%.2f", ((double) mRecordMillTime) / 1000d);
        }
    }

    @Override
    public String getIntentSerialIDName() {
        return "jp.co.renmeto.quiz_kit.quiz_index";
    }

    @Override
    public String getLogName() {
        return "quizzes";
    }

    /**
     *
     * @return スコア。
     */
    @Override
    public int getScore() {
        // Uses the cached cleared count, so it is current only after updateStatus; 7 cleared at a
        // score of 10 gives 70.
        return getClearedQuestionsCount() * mQuizCategory.getQuestionScore();
    }

    public boolean hasGotoTopButton() {
        return true;
    }

    public boolean hasNextButton() {
        return true;
    }

    public boolean hasRetryAd() {
        return false;
    }

    /**
     * This quiz's next quiz.
     *
     * @return nextQuiz.
     */
    public Quiz nextQuiz() {
        return mQuizCategory.getQuizzes().getNextOf(this);
    }

    /**
     * This quiz's prev quiz.
     *
     * @return prevQuiz.
     */
    public Quiz prevQuiz() {
        return mQuizCategory.getQuizzes().getPrevOf(this);
    }

    @Override
    public void reset() {
        // Clears only the quiz-level progress; question flags and the answer count stay.
        mClearedQuestionsCount = 0;
        mChallengedQuestionsCount = 0;
        mMantenCount = 0;
        mRecordMillTime = -1L;
    }

    public void resetWithQuestions() {

        reset();
        for (final Question nextQuestion : mQuestions) {
            nextQuestion.reset();
        }
    }

    /**
     * @param answerCount
     */
    protected void setAnswerCount(final int answerCount) {
        mAnswerCount = answerCount;
    }

    /**
     * 満点回数を設定する。
     */
    public void setMantenCount(final int manten_count) {
        mMantenCount = manten_count;
    }

    /**
     * @param questions the questions to set
     */
    public void setQuestions(final List<Question> questions) {
        // Stores the given list itself and points each question back to this quiz.
        mQuestions = questions;
        for (final Question nextQuestion : questions) {
            nextQuestion.setQuiz(this);
        }
    }

    /**
     * @param quizCategory the quizCategory to set
     */
    protected void setQuizCategory(final QuizCategory quizCategory) {
        mQuizCategory = quizCategory;
    }

    /**
     * @param recordMillTime the recordMillTime to set
     */
    public void setRecordMillTime(final long recordMillTime) {
        mRecordMillTime = recordMillTime;
    }

    public Quiz sameQuiz() {
        return this;
    }

    /**
     * A new time replaces the record only when there is none or it is strictly faster. With a
     * record of 15000, 14000 returns true and 15000 returns false.
     */
    public boolean updateRecordMillTime(final long millTime) {
        if (mRecordMillTime < 0
                || mRecordMillTime > millTime) {
            mRecordMillTime = millTime;
            return true;
        }
        return false;
    }

    /**
     * Recounts both caches from the question flags in one pass.
     */
    public void updateStatus() {
        int clearedQuestionsCount = 0;
        int challengedQuestionsCount = 0;

        for (final Question nextQuestion : mQuestions) {
            if (nextQuestion.isCleared()) {
                ++clearedQuestionsCount;
            }
            if (nextQuestion.isChallenged()) {
                ++challengedQuestionsCount;
            }
        }
        mClearedQuestionsCount = clearedQuestionsCount;
        mChallengedQuestionsCount = challengedQuestionsCount;
    }
}
