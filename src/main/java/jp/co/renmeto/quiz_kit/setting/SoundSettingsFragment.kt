/*
 * A settings screen whose own contribution is just the sound preferences, added with true, where
 * AppSettingsFragment passes false.
 */
package jp.co.renmeto.quiz_kit.setting

import androidx.preference.PreferenceScreen

class SoundSettingsFragment : SoundSettingsFragment2() {

    override fun addSubclassPreferences(root: PreferenceScreen) {
        addSoundPreferences(root, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
