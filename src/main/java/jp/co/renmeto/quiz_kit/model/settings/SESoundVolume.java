/*
 * Defines the sound-effect volume levels, whose small and medium gains (0.2 and 0.4) are lower
 * than those of the other two volume settings. The selected constant's name is saved in default
 * SharedPreferences under KEY.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

public enum SESoundVolume {
    Off(0f, R.string.qk_settings_sound_off),
    S(0.2f, R.string.qk_settings_sound_s),
    M(0.4f, R.string.qk_settings_sound_m),
    L(1.0f, R.string.qk_settings_sound_l);
    public static String KEY = SESoundVolume.class.getName();

    final static SESoundVolume sDefault = M;

    float mVolume;
    int mNameResID;

    SESoundVolume(float volume, int nameResID) {
        this.mVolume = volume;
        this.mNameResID = nameResID;
    }

    /**
     * An unknown stored name makes valueOf throw IllegalArgumentException, so the method returns
     * the default M instead; a missing key resolves to M directly.
     */
    public static SESoundVolume currentValue(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return valueOf(sp.getString(KEY, sDefault.toString()));
        } catch (IllegalArgumentException e) {
            return sDefault;
        }
    }

    public static String[] entryStrings(Context context){
        String[] entries = new String[SESoundVolume.values().length];

        int i = 0;
        for (SESoundVolume v : SESoundVolume.values()){
            entries[i++] = context.getString(v.getNameResID());
        }

        return entries;
    }

    /**
     * Values are the constant names in declaration order, "Off", "S", "M", "L", which are the same
     * strings currentValue accepts back through valueOf.
     */
    public static String[] valueStrings(){
        String[] values = new String[SESoundVolume.values().length];
        int i = 0;
        for (SESoundVolume v : SESoundVolume.values()){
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
