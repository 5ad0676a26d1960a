/*
 * Holds the kanji reading view for one result cell; KanjiYomiCellRenderer.onSetup fills it.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi;

import jp.co.renmeto.quiz_kit.challenge.ResultBookmarkHolder;

public class KanjiYomiCellHolder extends ResultBookmarkHolder {
	public KanjiYomiQuestionDescriptionView descriptionView;
}
