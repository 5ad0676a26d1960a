package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual;

import jp.co.renmeto.quiz_kit.model.question.AnswerKind;

/**
 * Ordinal lookup table for switch statements over {@link AnswerKind}.
 */
public final class ManualAnswerKindSwitchMapB {
	/**
	 * Indexed by AnswerKind ordinal; only MARU maps to 1, and every other kind stays 0.
	 */
	public static final int[] $SwitchMap$jp$co$renmeto$quiz_kit$model$question$AnswerKind = new int[AnswerKind.values().length];

	static {
		$SwitchMap$jp$co$renmeto$quiz_kit$model$question$AnswerKind[AnswerKind.MARU.ordinal()] = 1;
	}
}
