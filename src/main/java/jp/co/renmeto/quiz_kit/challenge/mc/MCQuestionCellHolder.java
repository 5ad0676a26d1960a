/*
 * Holds the description, answer and optional sound button views of one multiple-choice result
 * cell, found by MCQuestionCellRenderer.onSetup.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.widget.TextView;

import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton;
import jp.co.renmeto.quiz_kit.challenge.ResultBookmarkHolder;

public class MCQuestionCellHolder extends ResultBookmarkHolder {
	public TextView descriptionText;
	public TextView answerText;
	public PlaySoundImageButton soundButton;

}
