package jp.co.renmeto.quiz_kit.challenge.mc;

/**
 * Represents a listener of the choice view.
 */
public interface ChoiceView$OnSelectedListener {
}
