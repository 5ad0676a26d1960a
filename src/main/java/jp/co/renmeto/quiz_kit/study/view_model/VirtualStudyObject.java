/*
 * A StudyObject that holds only a name, image and style and has no questions. Every score and
 * count is 0, reset does nothing, getQuestionAtRandom returns null, and the intent serial ID name
 * is an empty string.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import java.util.ArrayList;

import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

/**
 * 問題を持たない仮想のStudyObject。<br>
 *
 */
public class VirtualStudyObject extends StudyObject {

	/** 空の共有インスタンス */
	public static final VirtualStudyObject instance = new VirtualStudyObject();

	static {
		new ArrayList<>(0);
	}

	/**
	 * The private constructor builds only the shared instance, with empty ID, name and
	 * description. The public one sets name, image and style but leaves the description unset.
	 */
	private VirtualStudyObject() {

		this.setID("");
		this.setName("");
		this.setDescription("");
	}

	public VirtualStudyObject(String name, int imageResId, QKStyle style) {

		this.setID("");
		this.setName(name);
		this.setImageResID(imageResId);
		this.setQKStyle(style);
	}

	@Override
	public void reset() {
	}

	@Override
	public int getScore() {
		return 0;
	}

	@Override
	public int getMaxScore() {
		return 0;
	}

	@Override
	public int getClearedQuestionsCount() {
        return 0;
	}

	@Override
	public int getChallengedQuestionsCount() {
        return 0;
	}

	@Override
	public int getQuestionsCount() {
		return 0;
	}

	@Override
	public Question getQuestionAtRandom() {
		return null;
	}

	@Override
	public String getLogName() {
		return "virtual_study_objects";
	}

	/**
	 * Intentで指定するシリアルID名。
	 * 仮想オブジェクトでは空文字を返す。
	 */
	@Override
	public String getIntentSerialIDName() {
		return "";
	}
}
