/*
 * Builds the settings screen in code. The base fragment calls buildPreferences, which adds groups
 * to the root screen in a fixed order. The StudyCast and handwriting groups appear only when their
 * checks pass, and the information group with license and version always comes last. The license
 * text is put together from string resources, and the tegaki flag that gates the settings also
 * gates part of that text.
 */
package jp.co.renmeto.quiz_kit.view.setting

import android.content.Intent
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import config.AppSettings
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity

class AppSettingsFragment: BaseSettingsFragment() {
	/** アプリ情報グループを追加 */
	private fun addInformationCategory(root: PreferenceScreen) {
		val category = PreferenceCategory(root.context)
		category.setTitle(R.string.qk_settings_information)
		root.addPreference(category)

		// ライセンス表示
		category.addPreference(createLicenseScreen(root))

		// バージョン番号
		addVersionPreference(category)
	}

	private fun createLicenseScreen(root: PreferenceScreen): PreferenceScreen {
		val sub = preferenceManager.createPreferenceScreen(root.context)
		sub.setTitle("License")
		// Returning true marks the click as handled.
		sub.setOnPreferenceClickListener {
			startLicenseActivity(it)
		}
		return sub
	}

	private fun startLicenseActivity(preference: Preference): Boolean {
		val intent = Intent(activity, TextActivity::class.java)
		// The receiving activity looks these extras up by these literal keys, so a key renamed
		// here alone would arrive without its value.
		intent.putExtra("jp.co.renmeto.quiz_kit.activity.common.activity.TextActivity.title", "License")
		intent.putExtra("jp.co.renmeto.quiz_kit.activity.common.activity.TextActivity.text", buildLicenseText())
		startActivity(intent)
		return true
	}

	private fun buildLicenseText(): String {
		val sb = StringBuilder()
		sb.append(getString(R.string.qk_settings_sound_copyright_text))
		if (resources.getBoolean(R.bool.qk_feature_tegaki_enabled)) {
			sb.append("\n\n").append(getString(R.string.qk_settings_kanji_stroke_font_copyright))
		}
		sb.append("\n\n").append(resources.getString(R.string.qk_settings_apache_licence_2_0))
		return sb.toString()
	}

	private fun addStudyCastPreferences(root: PreferenceScreen) {
		val category = PreferenceCategory(root.context)
		category.setTitle("StudyCast連携")
		root.addPreference(category)

		val switchPreference = SwitchPreferenceCompat(root.context)
		// The switch stores its value under the connection's own key and defaults to the current
		// connection state. With no connection, both calls yield null.
		switchPreference.setKey(StudyCastConnectionFeature.connection?.sharedPreferencesOnOffKey)
		switchPreference.setTitle("StudyCast連携")
		switchPreference.setDefaultValue(StudyCastConnectionFeature.connection?.isConnected)
		switchPreference.O0("オン")
		switchPreference.O0("オフ")
		category.addPreference(switchPreference)
	}

	private fun addTegakiPreferences(root: PreferenceScreen) {
		val category = PreferenceCategory(root.context)
		category.setTitle(R.string.qk_settings_tegaki_recognition)
		root.addPreference(category)

		val levelPreference = ListPreference(root.context)
		levelPreference.setKey(TegakiRecognitionLevel::class.java.name)
		levelPreference.setTitle(R.string.qk_settings_tegaki_recognition_level)
		// Summary and default both come from the stored level. Entries are labels and entryValues
		// are the stored strings, and their positions must line up.
		levelPreference.setSummary(TegakiRecognitionLevel.currentValue(root.context).resID)
		levelPreference.setDefaultValue(TegakiRecognitionLevel.currentValue(root.context).toString())
		levelPreference.setEntries(TegakiRecognitionLevel.entryStrings(root.context).toTypedArray())
		levelPreference.setEntryValues(TegakiRecognitionLevel.valueStrings().toTypedArray())

		val latencyPreference = ListPreference(root.context)
		latencyPreference.setKey(TegakiRecognitionLatency.KEY)
		latencyPreference.setTitle(R.string.qk_settings_tegaki_recognition_latency)
		// Unlike the level list, the default here is the fixed default latency, while the summary
		// names the current one.
		latencyPreference.setDefaultValue(TegakiRecognitionLatency.defaultValue(latencyPreference.context).toString())
		latencyPreference.setSummary(TegakiRecognitionLatency.currentValue(root.context).getName(root.context))
		latencyPreference.setEntries(TegakiRecognitionLatency.entryStrings(root.context).toTypedArray())
		latencyPreference.setEntryValues(TegakiRecognitionLatency.valueStrings().toTypedArray())

		category.addPreference(levelPreference)
		category.addPreference(latencyPreference)
	}

	private fun addVersionPreference(category: PreferenceCategory) {
		val pref = preferenceManager.createPreferenceScreen(category.context)
		pref.setTitle(R.string.qk_version_information)
		pref.setSummary(
			AppSettings.applicationInformation().getHumanReadbleVersionName(
				category.context,
				category.context.getString(R.string.qk_app_name)
			)
		)
		// The row only displays the version, so tapping it does nothing.
		pref.setSelectable(false)
		category.addPreference(pref)
	}

	/**
	 * The order of these calls is the on-screen order of the groups. The reset entry is added only
	 * when the app type returns one.
	 */
	override fun buildPreferences(root: PreferenceScreen) {
		if (StudyCastConnectionFeature.enabled(root.context)) { addStudyCastPreferences(root) }
		addBasicPreferences(root, false)
		if (resources.getBoolean(R.bool.qk_feature_tegaki_enabled)) { addTegakiPreferences(root) }
		AppSettings.applicationInformation().appType.createResetSettings(this, root)?.let { root.addPreference(it) }
		addOptionalPreferences(root)
		addInformationCategory(root)
	}
}
