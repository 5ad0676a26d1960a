/*
 * A single shared menu delegate that overrides nothing, so every base callback stays a no-op.
 */
package jp.co.renmeto.quiz_kit.challenge;

public class NullMenuItemDelegate extends QuestionMenuItemDelegate {
    public static final NullMenuItemDelegate instance = new NullMenuItemDelegate();

    private NullMenuItemDelegate() {}
}
