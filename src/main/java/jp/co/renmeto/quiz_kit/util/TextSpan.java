package jp.co.renmeto.quiz_kit.util;

/** A run of text: its start index (-1 when not found) and its length. */
public class TextSpan {
    /**
     * This is -1 when the text was not found, so check it before using it as an index.
     */
    public final int start;
    public final int length;

    public TextSpan(int start, int length) {
        this.start = start;
        this.length = length;
    }
}
