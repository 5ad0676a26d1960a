/*
 * Builds the sound settings screen in code and keeps it in step with the stored values. A subclass
 * fills the root screen through addSubclassPreferences and can call addSoundPreferences to add the
 * sound switch and the volume lists. While the fragment is resumed, a shared-preferences listener
 * reacts to each changed key. It refreshes that row's summary and applies the new value to GR,
 * restarting BGM or playing a sample sound. After that, it passes the change to any handler whose
 * key matches.
 */
package jp.co.renmeto.quiz_kit.setting

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.ResultSoundChecker
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.TextSpeechRecognitionLevel
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * The root screen is built in code, so no preference XML is inflated; subclasses supply their rows
 * through addSubclassPreferences.
 */
abstract class SoundSettingsFragment2: PreferenceFragmentCompat() {

    // 連続タップ対策のクリッカー
    val clickLocker: ClickLocker = ClickLocker()

    private val handlers: ArrayList<PreferenceChangeHandler> = arrayListOf()

    /**
     * onPreferenceChanged is called only when getKey equals the changed key and findPreference
     * finds that key on this screen.
     */
    interface PreferenceChangeHandler {
        fun getKey(): String
        fun onPreferenceChanged(sharedPreferences: SharedPreferences, preference: Preference)
    }

    /**
     * The subclass fills the screen before it is set as preferenceScreen, so every row is attached
     * before the screen is shown.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val rootPreference = preferenceManager.createPreferenceScreen(context)
        addSubclassPreferences(rootPreference)
        preferenceScreen = rootPreference
    }

    /**
     * The order of these calls is the order on screen: on/off category, then BGM and SE volume,
     * then question volume only if ResultSoundChecker reports result sounds, then the manner mode
     * note when withMmanerMode is true.
     */
    protected fun addSoundPreferences(rootPreference: PreferenceScreen, withMmanerMode: Boolean) {
        // サウンドのon / offのカテゴリー
        val categoryForSoundOnOff = PreferenceCategory(rootPreference.context)
        categoryForSoundOnOff.setTitle(R.string.qk_setting_sound_setting_sound_onoff)
        rootPreference.addPreference(categoryForSoundOnOff)
        val soundPreference = createSoundSwitchPreference(rootPreference.context)
        categoryForSoundOnOff.addPreference(soundPreference)
        // 音量のカテゴリー
        val categoryForSoundVolume = PreferenceCategory(rootPreference.context)
        categoryForSoundVolume.setTitle(R.string.qk_setting_sound_setting_sound_volume)
        rootPreference.addPreference(categoryForSoundVolume)
        val bgmVolume = createBgmVolumePreference(rootPreference.context)
        categoryForSoundVolume.addPreference(bgmVolume)
        val seVolume = createSeVolumePreference(rootPreference.context)
        categoryForSoundVolume.addPreference(seVolume)

        // 問題のミニ音声の音量（問題の音声がないときは表示しない）
        if (ResultSoundChecker.hasResultSound()) {
            val questionVolume = createQuestionVolumePreference(rootPreference.context)
            categoryForSoundVolume.addPreference(questionVolume)
        }

        if (withMmanerMode) {
            val diseApprovedString = rootPreference.context.getString(
                    R.string.qk_settings_sound_abount_manner_mode)
            // A blank string resource hides the note; the note is an unselectable screen used as a
            // text-only row.
            if (AppKitUtils.isNotEmpty(diseApprovedString)) {
                val notes = preferenceManager.createPreferenceScreen(rootPreference.context)
                notes.setSummary(R.string.qk_settings_sound_abount_manner_mode)
                notes.setSelectable(false)
                rootPreference.addPreference(notes)
            }
        }
    }

    // BGMの音量
    private fun createBgmVolumePreference(context: Context): ListPreference {
        val volumePreference = ListPreference(context)
        // The key is the class name, while the listener matches BGMSoundVolume.KEY, so both must
        // name the same preference for the summary and volume to update; the same holds for the SE
        // and question lists.
        volumePreference.setKey(BGMSoundVolume::class.java.name)
        volumePreference.setTitle(R.string.qk_settings_sound_bgm)
        volumePreference.setSummary(BGMSoundVolume.currentValue(context).nameResID)
        // A default is used only when nothing is stored under the key yet, so seeding it with the
        // current value keeps the selected entry consistent with it.
        volumePreference.setDefaultValue(BGMSoundVolume.currentValue(context).toString())
        volumePreference.setEntries(BGMSoundVolume.entryStrings(context))
        volumePreference.setEntryValues(BGMSoundVolume.valueStrings())
        return volumePreference
    }

    // 問題のミニ音声の音量
    private fun createQuestionVolumePreference(context: Context): ListPreference {
        val volumePreference = ListPreference(context)
        volumePreference.setKey(QuestionSoundVolume::class.java.name)
        volumePreference.setTitle(R.string.qk_settings_sound_question)
        volumePreference.setSummary(QuestionSoundVolume.currentValue(context).nameResID)
        volumePreference.setDefaultValue(QuestionSoundVolume.currentValue(context).toString())
        volumePreference.setEntries(QuestionSoundVolume.entryStrings(context))
        volumePreference.setEntryValues(QuestionSoundVolume.valueStrings())
        return volumePreference
    }

    // サウンドの音量
    private fun createSeVolumePreference(context: Context): ListPreference {
        val volumePreference = ListPreference(context)
        volumePreference.setKey(SESoundVolume::class.java.name)
        volumePreference.setTitle(R.string.qk_settings_sound_se)
        volumePreference.setSummary(SESoundVolume.currentValue(context).nameResID)
        volumePreference.setDefaultValue(SESoundVolume.currentValue(context).toString())
        volumePreference.setEntries(SESoundVolume.entryStrings(context))
        volumePreference.setEntryValues(SESoundVolume.valueStrings())
        return volumePreference
    }

    // サウンドのオンオフ
    private fun createSoundSwitchPreference(context: Context): SwitchPreferenceCompat {
        val mute = SwitchPreferenceCompat(context)
        // This literal must match the "GR#isSoundOn" branch in preferenceChangeListener, which
        // passes the switch state to GR.
        mute.setKey("GR#isSoundOn")
        mute.setTitle(R.string.qk_setting_sound)
        mute.setDefaultValue(GR.i().isSoundOn())
        mute.setSummaryOn(R.string.qk_settings_sound_on)
        mute.setSummaryOff(R.string.qk_settings_sound_off)
        return mute
    }

    override fun onResume() {
        super.onResume()
        val preferenceScreen = this.preferenceScreen
        // Registered here and removed in onPause, so updates and sound previews run only while the
        // fragment is in the foreground; a null sharedPreferences skips registration.
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this.preferenceChangeListener)

        // 設定画面に戻ってきたとき連続タップを許す
        clickLocker.unlock()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val preferenceScreen = this.preferenceScreen
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this.preferenceChangeListener)
    }

    protected abstract fun addSubclassPreferences(rootPreference: PreferenceScreen)

    /**
     * Kept as one stored instance so the same object is passed to register and unregister.
     */
    private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->

        val currentContext = activity
        // activity is null once the fragment is detached; the built-in branches are skipped then,
        // but the handlers below still run.
        if (null != currentContext) {
            // Null when the key has no row on this screen; the null checks then make each branch
            // do nothing.
            val preference = findPreference<Preference>(key)

            if (key == TegakiRecognitionLevel.KEY) {
                preference?.setSummary(TegakiRecognitionLevel.currentValue(currentContext).resID)

            }else if (key == TegakiRecognitionLatency.KEY) {
                preference?.setSummary(TegakiRecognitionLatency.currentValue(currentContext).getName(currentContext))

            }else if (key == TextSpeechRecognitionLevel.KEY) {
                preference?.setSummary(TextSpeechRecognitionLevel.currentValue(currentContext).resID)

            }else if (key == BGMSoundVolume.KEY) {
                if (preference != null) {
                    val volume = BGMSoundVolume.currentValue(currentContext)
                    preference.setSummary(volume.nameResID)
                    // Volume is applied first, then BGM is stopped and restarted so the new level
                    // is heard at once.
                    GR.i().updateVolume(currentContext)
                    GR.i().stopBGM()
                    GR.i().playStudyBGM(currentContext)
                }

            }else if (key == "GR#isSoundOn") {
                if (preference != null) {
                    // The switch state is read from the preference, not from sharedPreferences,
                    // and BGM is restarted so GR can act on it.
                    GR.i().setIsSoundOn(currentContext, (preference as SwitchPreferenceCompat).isChecked)
                    GR.i().stopBGM()
                    GR.i().playStudyBGM(currentContext)
                }

            }else if (key == SESoundVolume.KEY) {
                if (preference != null) {
                    val volume = SESoundVolume.currentValue(currentContext)
                    preference.setSummary(volume.nameResID)
                    // SE volume is set on oggSoundPlayer, not through GR.i().updateVolume.
                    GR.i().oggSoundPlayer.updateVolume(currentContext)
                    GR.i().oggSoundPlayer.play(R.raw.qk_challenge_question_answer_maru) // 正解音を再生してみる
                }

            }else if (key == QuestionSoundVolume.KEY) {
                if (preference != null) {
                    val volume = QuestionSoundVolume.currentValue(currentContext)
                    preference.setSummary(volume.nameResID)
                    GR.i().updateVolume(currentContext)
                    GR.i().play(currentContext, R.raw.qk_sample_sound)
                }
            }
        }

        // Runs for every change, after the built-in branch.
        handlers.forEach { handler -> if (key == handler.getKey()) {
            val pref = findPreference<Preference>(key)
            if (null != pref) {
                handler.onPreferenceChanged(sharedPreferences, pref)
            }
        } }
    }

}
