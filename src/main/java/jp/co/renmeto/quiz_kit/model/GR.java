/*
 * Holds the app-wide sound state in one static instance: an OGG sound-effect player preloaded with
 * the given resources, one MediaPlayer for question sounds and one looping MediaPlayer for BGM.
 * The sound-on flag is read from default preferences at construction and written back on each
 * change, and turning it off stops the BGM and question sound. reset() releases the previous
 * instance's players before building a new one, and the static getters return null until it first
 * runs. Volumes are read from the settings each time a player starts or updateVolume runs.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume;
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume;
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume;

/**
 * The app's global sound holder: the sound-effect player, the BGM and question sounds, and the
 * sound on/off setting. reset() builds it once the style names the sounds to preload.
 */
public class GR {
    public static final String KEY_IS_SOUND_ON = "GR#isSoundOn";
    /** Raw resource name of the study screens' BGM; no BGM plays when the app has none. */
    static final String STUDY_BGM_NAME = "qk_study_bgm";

    /**
     * Null until reset() first runs; the four static getters below each return it unchanged.
     */
    public static GR instance;

    private final Context mContext;
    private final OGGSoundPlayer mOggSoundPlayer;
    private boolean mIsSoundOn;
    private MediaPlayer mBGMPlayer;
    /**
     * -1 means no BGM is loaded; stopBGM restores it so playBGM's same-track check cannot match a
     * released player.
     */
    private int mBGMResID = -1;
    private MediaPlayer mSoundPlayer;

    private GR(Context context, int[] soundResIDs) {
        // Keeps the application context so the long-lived singleton holds no activity.
        mContext = context.getApplicationContext();
        mOggSoundPlayer = new OGGSoundPlayer(mContext, soundResIDs);
        mIsSoundOn = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(KEY_IS_SOUND_ON, true);
        mOggSoundPlayer.setOn(mIsSoundOn);
    }

    public static synchronized void reset(Context context, int[] soundResIDs) {
        if (instance != null) {
            // Stops and releases the old players first; otherwise they would keep playing with no
            // reference left to stop them.
            instance.stopAllMusic();
            instance.mOggSoundPlayer.release();
        }
        instance = new GR(context, soundResIDs);
    }

    public static GR getInstance() { return instance; }

    public static GR i() { return instance; }

    public static GR instance() { return instance; }

    public static GR getSoundPlayer() { return instance; }

    public OGGSoundPlayer getOggSoundPlayer() { return mOggSoundPlayer; }

    public boolean isSoundOn() { return mIsSoundOn; }

    public void setIsSoundOn(Context context, boolean on) {
        mIsSoundOn = on;
        mOggSoundPlayer.setOn(on);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_IS_SOUND_ON, on).apply();
        // Turning sound off stops BGM and question sound at once; turning it on starts nothing, so
        // BGM must be requested again.
        if (!on) {
            stopAllMusic();
        }
    }

    public void toggleSoundOn(Context context) {
        setIsSoundOn(context, !mIsSoundOn);
    }

    public float getBgmSoundVolume() {
        return BGMSoundVolume.currentValue(mContext).getVolume();
    }

    public float getVolumeSE() {
        return SESoundVolume.currentValue(mContext).getVolume();
    }

    public QuestionLevel getQuestionLevel() {
        return QuestionLevel.currentValue(mContext);
    }

    /** Plays a sound (question, answer or sample sound) at the question-sound volume. */
    public void play(Context context, int resID) {
        play(context, resID, QuestionSoundVolume.currentValue(context).getVolume());
    }

    public void play(Context context, int resID, float volume) {
        // Both 0 and -1 mean no resource, so the method returns before stopSounds and any current
        // sound keeps playing.
        if (!mIsSoundOn || resID == -1 || resID == 0) {
            return;
        }
        // Only one question sound plays at a time: starting a new one releases the previous
        // player.
        stopSounds();
        mSoundPlayer = MediaPlayer.create(context, resID);
        // MediaPlayer.create returns null when the resource cannot be opened; the sound is then
        // skipped without error.
        if (mSoundPlayer != null) {
            mSoundPlayer.setVolume(volume, volume);
            mSoundPlayer.start();
        }
    }

    public void stopSounds() {
        if (mSoundPlayer != null) {
            mSoundPlayer.release();
            mSoundPlayer = null;
        }
    }

    public void playStudyBGM(Context context) {
        int resID = context.getResources().getIdentifier(STUDY_BGM_NAME, "raw", context.getPackageName());
        if (resID != 0) {
            playBGM(context, resID);
        }
    }

    /** Keeps playing when the same BGM is asked for again. */
    public void playBGM(Context context, int resID) {
        if (!mIsSoundOn) {
            return;
        }
        if (mBGMPlayer != null && mBGMResID == resID) {
            return;
        }
        stopBGM();
        mBGMPlayer = MediaPlayer.create(context, resID);
        if (mBGMPlayer != null) {
            // The ID is recorded only when create succeeds, so a failed create leaves -1 and the
            // next request tries again.
            mBGMResID = resID;
            float volume = BGMSoundVolume.currentValue(context).getVolume();
            mBGMPlayer.setVolume(volume, volume);
            mBGMPlayer.setLooping(true);
            mBGMPlayer.start();
        }
    }

    public void stopBGM() {
        if (mBGMPlayer != null) {
            mBGMPlayer.release();
            mBGMPlayer = null;
            mBGMResID = -1;
        }
    }

    public void stopAllMusic() {
        stopBGM();
        stopSounds();
    }

    /** Re-reads the BGM and sound-effect volumes from the settings. */
    public void updateVolume(Context context) {
        mOggSoundPlayer.updateVolume(context);
        // With no BGM loaded, the new volume is simply read when playBGM next starts one.
        if (mBGMPlayer != null) {
            float volume = BGMSoundVolume.currentValue(context).getVolume();
            mBGMPlayer.setVolume(volume, volume);
        }
    }
}
