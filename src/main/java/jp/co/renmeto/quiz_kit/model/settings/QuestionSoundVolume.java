/*
 * Holds the question-sound volume levels, with the same gains as the background-music setting but
 * a default of L. The selection is stored by constant name in default SharedPreferences under KEY.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

public enum QuestionSoundVolume {
    Off(0f, R.string.qk_settings_sound_off),
    S(0.25f, R.string.qk_settings_sound_s),
    M(0.5f, R.string.qk_settings_sound_m),
    L(1f, R.string.qk_settings_sound_l);

    public static String KEY = QuestionSoundVolume.class.getName();

    final static QuestionSoundVolume sDefault = L;

    float mVolume;
    int mNameResID;

    QuestionSoundVolume(float volume, int nameResID) {
        this.mVolume = volume;
        this.mNameResID = nameResID;
    }

    /**
     * Returns L when no value is stored or the stored name is not a constant of this enum, because
     * valueOf's IllegalArgumentException is caught.
     */
    public static QuestionSoundVolume currentValue(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return valueOf(sp.getString(KEY, sDefault.toString()));
        } catch (IllegalArgumentException e) {
            return sDefault;
        }
    }

    /**
     * Labels come out in declaration order, so index i here matches index i of valueStrings; for
     * example, index 2 is the M label and "M".
     */
    public static String[] entryStrings(Context context){
        String[] entries = new String[QuestionSoundVolume.values().length];

        int i = 0;
        for (QuestionSoundVolume v : QuestionSoundVolume.values()){
            entries[i++] = context.getString(v.getNameResID());
        }

        return entries;
    }

    public static String[] valueStrings(){
        String[] values = new String[QuestionSoundVolume.values().length];
        int i = 0;
        for (QuestionSoundVolume v : QuestionSoundVolume.values()){
            values[i++] = v.toString();
        }

        return values;
    }

    public int getNameResID(){
        return mNameResID;
    }

    public float getVolume(){
        return mVolume;
    }
}
