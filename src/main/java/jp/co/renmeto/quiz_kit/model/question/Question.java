/*
 * Holds one quiz question, built either from an id/question/answer triple or from a row of string
 * columns, and answers the UI's queries about it: text, media paths, hints, choices and whether
 * user input matches the answer. The columns constructor fills the content fields, then derives
 * player title and subtitle from the answer and description; protected setters let subclasses
 * replace those. Marubatsu helpers compare the answer and choices with the ○ and × symbols.
 * Progress lives in mutable flags that reset clears, except for the bookmark.
 */
package jp.co.renmeto.quiz_kit.model.question;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuestionLevel;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.util.U;

public class Question {
	public static final String MARUBATSU_CHOICE_MARU = "○";
	public static final String MARUBATSU_CHOICE_BATSU = "×";

	/**
	 * One MARU followed by nine BATSU; getAnswers hands out this single static array itself to
	 * every question, not a copy.
	 */
	private static final AnswerKind[] mShareAnswerKinds = new AnswerKind[]{
		AnswerKind.MARU,
		AnswerKind.BATSU,AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU
	}; 

    Quiz mQuiz;
    String mID;
    String mDescription;
    String mAnswer;
    private int mSerialID;
    private boolean mIsBookmarked;

    QuizCategory mQuizCategory;
    String mQuizID;
    String mDescription2;
    String mImagePath;
    String mSoundPath;
    String[] mChoices;
    String[] mChoiceImagePaths;
    String mAnswerExplanation;
    String mAnswerImagePath;
    String mAnswerSoundPath;

    String mHintDescription;
    String mHintImagePath;
    String mHintSoundPath;

    String mExtraDescription;
    String mExtraImagePath;
    String mExtraSoundPath;

    String mDescriptionAnswer;
    String mChoiceAnswers[];

    String mPlayerTitle;
    String mPlayerTitleSoundPath;
    String mPlayerSubtitle;
    String mPlayerSubtitleSoundPath;

    public boolean isRandomChoices(){
    	return true;
    }

    /**
     * Exact match with the × symbol; equals is called on value, so a null argument throws
     * NullPointerException.
     */
    public static final boolean isChoiceBatsu(String value){
        return value.equals(MARUBATSU_CHOICE_BATSU);
    }

    public static final boolean isChoiceMaru(String value){
        return value.equals(MARUBATSU_CHOICE_MARU);
    }

    /**
     * Grades by exact, case-sensitive equality: with answer "Tokyo", input "Tokyo" gives MARU
     * while "tokyo" or "Tokyo " gives BATSU. Null input gives BATSU, but a null answer throws.
     */
    public AnswerKind answerForString(String userInput){
        return getNormalizedAnswer().equals(userInput)?AnswerKind.MARU:AnswerKind.BATSU;
    }

    public String buildAnswer(List<CharSequence> items){
        return U.join(items, "");
    }

    public String getAnswer() {
        return mAnswer;
    }

    public String getAnswerExplanation() {
        return mAnswerExplanation;
    }

    public String getAnswerImagePath() {
        return mAnswerImagePath;
    }

    public String getAnswerSoundPath() {
        return mAnswerSoundPath;
    }

    public AnswerKind[] getAnswers() {
        return mShareAnswerKinds;
    }

    /**
     * At the easy level only the answer's pieces from U.splitChars are offered; at any other level
     * the pieces of every choice are appended in choice order with duplicates kept, which needs
     * mChoices to be non-null.
     */
    public String[] getCandidateStrings() {
        if (GR.getInstance().getQuestionLevel() == QuestionLevel.QUESTION_LEVEL_EASY) {
            ArrayList<String> answerChars = U.splitChars(getAnswer());
            return answerChars.toArray(new String[answerChars.size()]);
        }
        ArrayList<String> results = new ArrayList<String>();
        for (String choice : getChoices()) {
            results.addAll(U.splitChars(choice));
        }
        return results.toArray(new String[results.size()]);
    }

    public String[] getChoiceAnswers() {
        return mChoiceAnswers;
    }

    public String[] getChoiceImagePaths() {
        return mChoiceImagePaths;
    }

    public String[] getChoices() {
        return mChoices;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDescription2() {
        return mDescription2;
    }

    public String getDescriptionAnswer() {
        return mDescriptionAnswer;
    }

    public String getExtraDescription() {
        return mExtraDescription;
    }

    public String getExtraImagePath() {
        return mExtraImagePath;
    }

    public String getExtraSoundPath() {
        return mExtraSoundPath;
    }

    public String getHintDescription() {
        return mHintDescription;
    }

    public String getHintImagePath() {
        return mHintImagePath;
    }

    public String getHintSoundPath() {
        return mHintSoundPath;
    }

    public String getID() {
        return mID;
    }

    public String getImagePath() {
        return mImagePath;
    }

    /**
     * Needs both mChoices and mChoiceImagePaths non-null; with four text choices and two image
     * paths the result is 4.
     */
    public int getMaxChoicesCount() {
        return Math.max(getChoices().length, getChoiceImagePaths().length);
    }

    /**
     * Returns the stored answer unchanged; answerForString and isAnswerContainString both compare
     * against this value.
     */
    public String getNormalizedAnswer() {
        return mAnswer;
    }

    public String getPlayerSubtitle() {
        return mPlayerSubtitle;
    }

    public String getPlayerSubtitleSoundPath() {
        return mPlayerSubtitleSoundPath;
    }

    public String getPlayerTitle() {
        return mPlayerTitle;
    }

    public String getPlayerTitleSoundPath() {
        return mPlayerTitleSoundPath;
    }

    public Quiz getQuiz() {
        return mQuiz;
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    public String getQuizID() {
        return mQuizID;
    }

    /**
     * Only an answer exactly equal to ○ gives "正"; ×, or any other text, gives "誤", and a null
     * answer throws.
     */
    public String getSeigoAnswer() {
        return isChoiceMaru(mAnswer)?"正":"誤";
    }

    public int getSerialID() {
        return mSerialID;
    }

    public String getSoundPath() {
        return mSoundPath;
    }

    public String getTitle() {
        return getDescription();
    }

    public boolean hasAnswerContents() {
        return (AppKitUtils.isNotEmpty(getAnswerExplanation()) || AppKitUtils.isNotEmpty(getAnswerImagePath()));
    }

    public boolean hasAnswerSound() {
        return AppKitUtils.isNotEmpty(mAnswerSoundPath);
    }

    public boolean hasExtraSound() {
        return AppKitUtils.isNotEmpty(mExtraSoundPath);
    }

    /**
     * True exactly when questionResultSoundPath has a path that isNotEmpty accepts.
     */
    public boolean hasQuestionResultSound() {
        return (hasSound() || hasAnswerSound());
    }

    public boolean hasSound() {
        return AppKitUtils.isNotEmpty(mSoundPath);
    }

    public boolean is2Taku() {
        return (mChoices.length == 2);
    }

    /**
     * Prefix test: with answer "とうきょう", input "とう" is true and "きょう" false; an empty input is
     * always true because every string starts with "".
     */
    public boolean isAnswerContainString(String userInput) {
        return getNormalizedAnswer().startsWith(userInput) ? true : false;
    }

    /**
     * A setter despite its name, overloading the isBookmarked() getter by parameter; isChallenged
     * and isCleared follow the same pattern.
     */
    public void isBookmarked(boolean isBookmarked){
        mIsBookmarked = isBookmarked;
    }

    public void isChallenged(boolean challenged) {
        this.mIsChallenged = challenged;
    }

    public void isCleared(boolean cleared) {
        this.mIsCleared = cleared;
    }

    /**
     * Order matters: {"○","×"} qualifies, {"×","○"} does not; is2Taku short-circuits first, so
     * index 1 is read only when exactly two choices exist.
     */
    public boolean isMarubatu() {
        return is2Taku() && isChoiceMaru(getChoices()[0]) && isChoiceBatsu(getChoices()[1]);
    }

    /**
     * Open is the cleared flag itself, so reset closes the question again.
     */
    public boolean isOpen(){
        return mIsCleared;
    }

    /**
     * Grades choosing ×: MARU when the stored answer is ×, BATSU for ○ or any other answer.
     */
    public AnswerKind marubatsuBatsuAnswer() {
        return isChoiceBatsu(getAnswer())?AnswerKind.MARU:AnswerKind.BATSU;
    }

    public AnswerKind marubatsuMaruAnswer() {
        return isChoiceMaru(getAnswer())?AnswerKind.MARU:AnswerKind.BATSU;
    }

    /**
     * Removes a greedy <small>…</small> span within a line, then "\n\r" pairs and lone "\n":
     * "Tokyo<small>(capital)</small>\nJapan" becomes "TokyoJapan", and
     * "a<small>x</small>b<small>y</small>" becomes just "a".
     */
    public String normalizedPlayerSubtitle() {
        Matcher matcher = Pattern.compile("\\<small\\>.+\\</small\\>").matcher(getPlayerSubtitle());
        return matcher.replaceAll("").replaceAll("\n\r", "").replaceAll("\n", "");
    }

    /**
     * Prefers the question's own sound and falls back to the answer sound, which may itself be
     * empty.
     */
    public String questionResultSoundPath() {
        return hasSound() ? mSoundPath : mAnswerSoundPath;
    }

    /**
     * Clears progress only; the bookmark flag is left as it was.
     */
    public void reset() {
        mIsCleared = false;
        mIsChallenged = false;
    }

    protected void setDescription(String description) {
        mDescription = description;
    }

    protected void setDescription2(String description) {
        mDescription2 = description;
    }

    protected void setExtraDescription(String extraDescription) {
        mExtraDescription = extraDescription;
    }

    protected void setID(String id) {
        mID = id;
    }

    protected void setPlayerSubtitle(String subtitle) {
        mPlayerSubtitle = subtitle;
    }

    protected void setPlayerSubtitleSoundPath(String path) {
        mPlayerSubtitleSoundPath = path;
    }

    protected void setPlayerTitle(String title) {
        mPlayerTitle = title;
    }

    protected void setPlayerTitleSoundPath(String path) {
        mPlayerTitleSoundPath = path;
    }

    public void setQuiz(Quiz quiz) {
        mQuiz = quiz;
    }

    public void setQuizCategory(QuizCategory quizCategory) {
        mQuizCategory = quizCategory;
    }

    public void setSerialID(int serialID) {
        mSerialID = serialID;
    }

    public Question(){

    }

    /**
     * Leaves mChoices and the other column fields null, so is2Taku, isMarubatu, getMaxChoicesCount
     * and non-easy getCandidateStrings throw on such an instance unless the package-private fields
     * are filled in.
     */
    public Question(String   id, String question, String answer){
        mID          = id;
        mDescription = question;
        mAnswer      = answer;
    }

    private boolean mIsChallenged;

    public boolean isBookmarked(){
        return mIsBookmarked;
    }

    public boolean isChallenged(){
        return mIsChallenged;
    }

    public boolean isCleared(){
        return mIsCleared;
    }

    private boolean mIsCleared;

    /**
     * Columns 0–6 (id, quiz id, description, second description, image, sound, answer) are indexed
     * directly, so the row needs at least seven entries; choice text and choice image blocks start
     * at 7 and 17, leaving ten columns each before the fixed fields resume at 27.
     */
    public Question(String[] attributes){
        mID                      = attributes[0];
        mQuizID                  = attributes[1];
        mDescription             = attributes[2];
        mDescription2            = attributes[3];
        mImagePath               = attributes[4];
        mSoundPath               = attributes[5];
        mAnswer                  = attributes[6];
        mChoices                 = U.copyValidRange(attributes, 7, 10);
        mChoiceImagePaths        = U.copyValidRange(attributes, 17, 10);
        mAnswerExplanation       = U.elementAt(attributes, 27);
        mAnswerImagePath         = U.elementAt(attributes, 28);
        mAnswerSoundPath         = U.elementAt(attributes, 29);
        mHintDescription         = U.elementAt(attributes, 30);
        mHintImagePath           = U.elementAt(attributes, 31);
        mHintSoundPath           = U.elementAt(attributes, 32);
        mExtraDescription        = U.elementAt(attributes, 33);
        mExtraImagePath          = U.elementAt(attributes, 34);
        mExtraSoundPath          = U.elementAt(attributes, 35);
        mDescriptionAnswer       = U.elementAt(attributes, 36);
        // When isNotEmpty rejects column 36, the question description stands in.
        mDescriptionAnswer       = AppKitUtils.isNotEmpty(mDescriptionAnswer)?mDescriptionAnswer:mDescription;

        mChoiceAnswers           = U.copyValidRange(attributes, 37, 10);

        // Defaults put the answer as title and the question as subtitle, each with its own sound;
        // subclasses can replace them through the protected setters.
        mPlayerTitle             = mAnswer;
        mPlayerTitleSoundPath    = mAnswerSoundPath;
        mPlayerSubtitle          = mDescription;
        mPlayerSubtitleSoundPath = mSoundPath;
    }
}
