/*
 * Reads the question level from default preferences by enum name, falling back to NORMAL when
 * nothing is stored.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * The question level: on EASY, text-input questions offer only the answer's characters.
 */
public enum QuestionLevel {
    QUESTION_LEVEL_NORMAL,
    QUESTION_LEVEL_EASY;

    public static final String KEY = QuestionLevel.class.getName();

    public static QuestionLevel currentValue(Context context) {
        try {
            return valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(KEY, QUESTION_LEVEL_NORMAL.toString()));
        } catch (IllegalArgumentException e) {
            return QUESTION_LEVEL_NORMAL;
        }
    }
}
