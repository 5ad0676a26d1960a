/*
 * Lists spoken-answer recognition levels with label resources and reads the chosen one from
 * default preferences by enum name. MIDDLE is the fallback both when nothing is stored and when
 * the stored name matches no constant.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import androidx.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

/**
 * How strictly spoken answers are recognised; stored under KEY in the default preferences.
 */
public enum TextSpeechRecognitionLevel {
    /**
     * Declaration order is LOW, MIDDLE, HIGH, so values() lists them from least to most strict.
     */
    LOW(R.string.qk_settings_text_speech_recognition_level_low),
    MIDDLE(R.string.qk_settings_text_speech_recognition_level_middle),
    HIGH(R.string.qk_settings_text_speech_recognition_level_high);

    public static final String KEY = TextSpeechRecognitionLevel.class.getName();

    static final TextSpeechRecognitionLevel sDefault = MIDDLE;

    private final int mResID;

    TextSpeechRecognitionLevel(int resID) {
        mResID = resID;
    }

    public int getResID() { return mResID; }

    public static TextSpeechRecognitionLevel currentValue(Context context) {
        try {
            return valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, sDefault.toString()));
        } catch (IllegalArgumentException e) {
            return sDefault;
        }
    }
}
