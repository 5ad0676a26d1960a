/*
 * Plays short sound effects from raw resources through a SoundPool. The constructor preloads the
 * given resource IDs and maps each one to the pool's sound ID; play looks that ID up and plays it
 * once at the stored volume. Sound stays off until setOn(true) is called. The volume is read from
 * the SESoundVolume setting at construction and again on each updateVolume call.
 */
package jp.co.renmeto.quiz_kit.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume;

/**
 * OGG形式のサウンドを再生するクラス。
 *
 */
public class OGGSoundPlayer {
    private SoundPool mSoundPool;
    private float mVolume;
    private boolean mOn;
    private SparseIntArray mSoundIDMapper;

    public OGGSoundPlayer(Context context, int[] soundResourceIDsToPreload) {
        initSounds(context, soundResourceIDsToPreload);
        updateVolume(context);
    }

    /**
     * API 21 and later use the builder with media usage attributes; older versions use the
     * deprecated constructor on the music stream. Both limit playback to maxStreams simultaneous
     * streams.
     */
    @TargetApi(21)
    private SoundPool buildSoundPool(int maxStreams) {
        SoundPool result = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            result = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        } else {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            result = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(maxStreams)
                    .build();
        }
        return result;
    }

    private void initSounds(Context context, int[] soundResourceIDsToPreload) {
        mSoundIDMapper = new SparseIntArray(soundResourceIDsToPreload.length);
        // The stream limit equals the number of sounds preloaded here; addSounds adds more sounds
        // but does not raise it.
        mSoundPool = buildSoundPool(soundResourceIDsToPreload.length);

        for (int i = 0;i < soundResourceIDsToPreload.length; i++) {
            mSoundIDMapper.put(
                    soundResourceIDsToPreload[i],
                    mSoundPool.load(context, soundResourceIDsToPreload[i], 1));
        }
    }

    /**
     * Loading a resource ID that is already mapped replaces its entry with the new pool sound ID.
     */
    public void addSounds(Context context, int[] soundResourceIDsToPreload) {
        for (int i = 0;i < soundResourceIDsToPreload.length; i++) {
            mSoundIDMapper.put(
                    soundResourceIDsToPreload[i],
                    mSoundPool.load(context, soundResourceIDsToPreload[i], 1));
        }
    }

    /**
     * サウンドの音量を取得する。
     */
    public float getVolume() {
        return mVolume;
    }

    /**
     * サウンドを再生する。
     * @param soundResourceID
     *          サウンドIDのResource。
     */
    public void play(int soundResourceID) {
        if (!mOn) {
            return;
        }

        if (soundResourceID == -1) {
            // 指定しないと言うことなので無視。
            return;
        }

        // SparseIntArray.get returns 0 for keys never put, so an unmapped resource is silently
        // ignored.
        final int soundID = mSoundIDMapper.get(soundResourceID);
        if (soundID == 0) {
            return;
        }
        // Plays at the same volume on both channels, priority 1, no looping and normal rate.
        mSoundPool.play(soundID, mVolume, mVolume, 1, 0, 1.0f);
    }

    /**
     * サウンドプールを解放する。
     */
    public void release() {
        // Once released, the pool cannot play or load sounds, so the player is finished.
        mSoundPool.release();
    }

    /**
     * サウンドをON/OFFする。
     * @param on
     *      OFFの場合はfalse。
     */
    public void setOn(boolean on) {
        mOn = on;
    }

    /**
     * 設定からサウンドの音量を再設定する。
     */
    public void updateVolume(Context context) {
        mVolume = SESoundVolume.currentValue(context).getVolume();
    }
}
