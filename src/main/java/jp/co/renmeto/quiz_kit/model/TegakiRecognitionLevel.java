/*
 * Lists handwriting recognition levels with an int value and a label resource, and reads the
 * chosen level from default preferences by enum name. The fallback comes from the app type in the
 * global QuizEnvironment, so that environment must be set up before currentValue runs.
 * entryStrings and valueStrings build matching label and value lists in declaration order, suited
 * to a list preference.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;

/**
 * How strictly handwriting is recognised; the default comes from the app type.
 */
public enum TegakiRecognitionLevel {
    LOW(0, R.string.qk_settings_tegaki_recognition_level_low),
    MIDDLE(1, R.string.qk_settings_tegaki_recognition_level_middle),
    HIGH(2, R.string.qk_settings_tegaki_recognition_level_high);

    public static final String KEY = TegakiRecognitionLevel.class.getName();

    private final int mIntValue;
    private final int mResID;

    TegakiRecognitionLevel(int intValue, int resID) {
        mIntValue = intValue;
        mResID = resID;
    }

    public int getIntValue() { return mIntValue; }

    public int getResID() { return mResID; }

    public static TegakiRecognitionLevel currentValue(Context context) {
        TegakiRecognitionLevel defaultValue = QuizEnvironment.getInstance().getApplicationInformation()
                .getAppType().getDefaultTegakiRecognitionLevel();
        // With nothing stored, the app-type default is looked up by its own name; a stored name
        // matching no constant is caught and gives the same default.
        try {
            return valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, defaultValue.toString()));
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static List<String> entryStrings(Context context) {
        List<String> entries = new ArrayList<>();
        for (TegakiRecognitionLevel v : values()) {
            entries.add(context.getString(v.mResID));
        }
        return entries;
    }

    public static List<String> valueStrings() {
        List<String> values = new ArrayList<>();
        for (TegakiRecognitionLevel v : values()) {
            values.add(v.toString());
        }
        return values;
    }
}
