/*
 * Abstract base for a study unit, holding its ID, serial ID, name, description, image and style.
 * Subclasses supply the question, challenged and cleared counts and the scores; from these counts
 * this class derives the uncleared and unchallenged counts, the cleared ratio and the cleared and
 * finished flags.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public abstract class StudyObject {
	private String mID;
	private int mSerialID;
	private String mName;
	private String mDescription;
	/**
	 * -1 means no image; hasImage and the string setter both use this sentinel.
	 */
	private int mImageResID = -1;
	private QKStyle mQKStyle;

	/**
	 * Float division, so 3 cleared out of 4 gives 0.75; with zero questions the result is NaN or
	 * Infinity instead of an exception.
	 */
	public float getClearedRatio(){
		return (float) getClearedQuestionsCount() / getQuestionsCount();
	}

	public String getDescription() {
		return mDescription;
	}
	

	public String getID() {
		return mID;
	}

	public int getImageResID() {
		return mImageResID;
	}
	
	public abstract String getIntentSerialIDName();

	public abstract String getLogName();

	public String getName() {
		return mName;
	}

	public QKStyle getQkStyle() {
		return mQKStyle;
	}

	public int getSerialID() {
		return mSerialID;
	}
	
	/**
	 * By default the short name is the plain name.
	 */
	public String getShortName() {
		return getName();
	}
	
	public int getUnchallengedQuestionsCount() {
		return getQuestionsCount() - getChallengedQuestionsCount();
	}

	public int getUnclearedQuestionsCount() {
		return getQuestionsCount() - getClearedQuestionsCount();
	}
	
	public boolean hasImage() {
		return mImageResID != -1;
	}
	
	public abstract int getMaxScore();

	public abstract int getScore();
	
	public abstract Question getQuestionAtRandom();
	
	public abstract int getQuestionsCount();

	public abstract int getChallengedQuestionsCount();

	public abstract int getClearedQuestionsCount();

	/**
	 * Uses <= 0, so a cleared count above the question count still counts as cleared.
	 */
	public boolean isCleared() {
		return getUnclearedQuestionsCount() <= 0;
	}
	
	/**
	 * True only when every question has been challenged, that is, when the unchallenged count is
	 * exactly 0.
	 */
	public boolean isFinished(){
		return getUnchallengedQuestionsCount() == 0;
	}
	
	public abstract void reset();

	public void setDescription(String iDescription) {
		mDescription = iDescription;
	}

	public void setID(String iID) {
		mID = iID;
	}

	public void setImageResID(int iImageResID) {
		mImageResID = iImageResID;
	}
	
	/**
	 * When AppKitUtils.isNotEmpty rejects the name, -1 is stored and hasImage becomes false.
	 * Otherwise the drawable is looked up by name, with qk_drawable qk_kari passed as the
	 * fallback.
	 */
	public void setImageResID(String iImageResName) {
		setImageResID(
			AppKitUtils.isNotEmpty(iImageResName) 
				? U.UI.getDrawableIdOr(iImageResName, R.drawable.qk_kari)
				: -1);
	}
	
	public void setName(String iName) {
		mName = iName;
	}

	public void setQKStyle(QKStyle iQKStyle) {
		mQKStyle = iQKStyle;
	}

	public void setSerialID(int iSerialID) {
		mSerialID = iSerialID;
	}

}
