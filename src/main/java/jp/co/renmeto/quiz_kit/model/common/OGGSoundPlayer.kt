/*
 * Plays short sound effects from raw resources through one SoundPool, mapping each resource id to
 * the sound id returned by SoundPool.load. Nothing plays until on is set to true. Volume comes
 * from the SESoundVolume setting and is re-read only by updateVolume.
 */
package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.SparseIntArray

import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume

class OGGSoundPlayer(context: Context, resIDs: IntArray) {
    /**
     * The stream limit equals the initial resource count. addSounds adds sounds but not streams.
     */
    private val soundPool: SoundPool = buildSoundPool(resIDs.size)
    private val soundIDMapper: SparseIntArray = SparseIntArray(resIDs.size)
    var on: Boolean = false

    /**
     * 音量
     */
    var volume: Float = 0.toFloat()
        private set

    init {
        for (resID in resIDs) {
            soundIDMapper.put(resID, soundPool.load(context, resID, 1))
        }

        updateVolume(context)
    }

    fun addSounds(context: Context, addingResIDs: IntArray) {
        for (id in addingResIDs.indices) {
            soundIDMapper.put(addingResIDs[id], soundPool.load(context, addingResIDs[id], 1))
        }
    }

    private fun buildSoundPool(poolMax: Int): SoundPool {
        // サウンドプール用オーディオ属性の指定
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        // サウンドプールの作成
        return SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(poolMax)
                .build()
    }

    /**
     * An unmapped resource gets 0 from SparseIntArray.get and is skipped. A sound plays once, at
     * normal rate, with equal left and right volume.
     */
    fun play(resID: Int) {
        if (! on) return
        if (resID == 0) return
        val soundID = soundIDMapper.get(resID)
        if (soundID == 0) return
        soundPool.play(soundID, volume, volume, 1, 0, 1.0f)
    }

    fun release() {
        soundPool.release()
    }

    fun updateVolume(context: Context) {
        volume = SESoundVolume.currentValue(context).volume
    }
}
