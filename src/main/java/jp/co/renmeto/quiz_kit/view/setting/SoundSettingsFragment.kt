/*
 * Shows the sound settings screen by passing its root to addSoundSettings, with true as the second
 * argument.
 */
package jp.co.renmeto.quiz_kit.view.setting

import androidx.preference.PreferenceScreen

/**
 *【関連する処理】
 *@see BaseSettingsFragment.createPreferences
 *
 *【処理概要】
 * サウンドの設定画面を開く
 */
class SoundSettingsFragment : BaseSettingsFragment() {
    override fun createPreferences(root: PreferenceScreen) {
        //サウンド設定を追加する
        addSoundSettings(root, true)
    }

}
