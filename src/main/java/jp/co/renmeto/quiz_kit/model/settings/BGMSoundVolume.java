/*
 * Defines the four background-music volume levels. Each level pairs a playback gain with a label
 * string resource. The chosen level is stored in default SharedPreferences as the constant's name
 * under KEY, and currentValue reads it back.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

public enum BGMSoundVolume {
    Off(0f, R.string.qk_settings_sound_off),
    S(0.25f, R.string.qk_settings_sound_s),
    M(0.5f, R.string.qk_settings_sound_m),
    L(1f, R.string.qk_settings_sound_l);

    /**
     * The fully qualified class name is the preference key, so it differs from the keys of the
     * other volume enums.
     */
    public static String KEY = BGMSoundVolume.class.getName();

    final static BGMSoundVolume sDefault = M;

    float mVolume;
    int mNameResID;

    BGMSoundVolume(float volume, int nameResID) {
        this.mVolume = volume;
        this.mNameResID = nameResID;
    }

    /**
     * Returns M when nothing is stored. It also returns M when the stored name matches no
     * constant, because valueOf then throws IllegalArgumentException.
     */
    public static BGMSoundVolume currentValue(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return valueOf(sp.getString(KEY, sDefault.toString()));
        } catch (IllegalArgumentException e) {
            return sDefault;
        }
    }

    public static String[] entryStrings(Context context){
        String[] entries = new String[BGMSoundVolume.values().length];

        int i = 0;
        for (BGMSoundVolume v : BGMSoundVolume.values()){
            entries[i++] = context.getString(v.getNameResID());
        }

        return entries;
    }

    public static String[] valueStrings(){
        String[] values = new String[BGMSoundVolume.values().length];
        int i = 0;
        for (BGMSoundVolume v : BGMSoundVolume.values()){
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

    /**
     * Off (0) gives false, while S (0.25), M (0.5) and L (1) all reach the 0.2 threshold and give
     * true.
     */
    public boolean isVolumeOn() {
        return mVolume >= 0.2f;
    }
}
