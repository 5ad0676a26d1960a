/*
 * Builds the application settings screen on top of SoundSettingsFragment2 through the
 * addSubclassPreferences hook. That hook adds up to four groups, in this order: sound preferences
 * when there is no result sound, handwriting recognition settings when a resource flag allows, an
 * optional reset category from the app type, and a final category with version information and a
 * license page. Resource booleans and QuizEnvironment's app type decide which groups appear.
 */
package jp.co.renmeto.quiz_kit.setting

import android.content.Intent
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.TextActivity
import jp.co.renmeto.quiz_kit.feature.ResultSoundChecker
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel

class AppSettingsFragment : SoundSettingsFragment2() {
    /**
     * The category goes onto the screen before its children, so the preferences added to it join
     * an attached hierarchy.
     */
    private fun addEtcCategory(screen: PreferenceScreen) {
        val category = PreferenceCategory(screen.context)
        category.setTitle(R.string.qk_settings_etc)
        screen.addPreference(category)
        addVersionInformation(category)
        // license
        category.addPreference(createLicenseScreen(screen))
    }

    private fun createLicenseScreen(screen: PreferenceScreen): PreferenceScreen {
        val preference2 = preferenceManager.createPreferenceScreen(screen.context)
        preference2.setTitle("License")
        preference2.setOnPreferenceClickListener(Preference.OnPreferenceClickListener { preference ->
            val intent = Intent(activity, TextActivity::class.java)
            intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title","License")
            intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text", buildCopyrightText())
            startActivity(intent)
            true
        })
        return preference2
    }

    private fun addTegakiRecognitionSettings(screen: PreferenceScreen) {
        val category = PreferenceCategory(screen.context)
        category.setTitle(R.string.qk_settings_tegaki_recognition)
        screen.addPreference(category)

        val preference = ListPreference(screen.context)
        // The stored level is kept under the class's full name. Its summary and default both come
        // from the current value once, when the screen is built.
        preference.setKey(TegakiRecognitionLevel::class.java.name)
        preference.setTitle(R.string.qk_settings_tegaki_recognition_level)
        preference.setSummary(TegakiRecognitionLevel.currentValue(screen.context).resID)
        preference.setDefaultValue(TegakiRecognitionLevel.currentValue(screen.context).toString())
        preference.setEntries(TegakiRecognitionLevel.entryStrings(screen.context).toTypedArray())
        preference.setEntryValues(TegakiRecognitionLevel.valueStrings().toTypedArray())
        category.addPreference(preference)

        val preference1 = ListPreference(screen.context)
        preference1.setKey(TegakiRecognitionLatency.KEY)
        preference1.setTitle(R.string.qk_settings_tegaki_recognition_latency)

        // The latency default comes from the app type, while the level above takes its default
        // from its own current value.
        preference1.setDefaultValue(QuizEnvironment.getInstance().applicationInformation.appType.getDefaultTegakiLatency().toString())
        val latency = TegakiRecognitionLatency.currentValue(screen.context)
        preference1.setSummary(latency.getName(screen.context))
        preference1.setEntries(TegakiRecognitionLatency.entryStrings(screen.context).toTypedArray())
        preference1.setEntryValues(TegakiRecognitionLatency.valueStrings().toTypedArray())
        category.addPreference(preference1)
    }

    private fun buildCopyrightText(): String {
        var text = getString(R.string.qk_settings_sound_copyright_text)
        if (getResources().getBoolean(R.bool.qk_settings_tegaki)) {
            text += "\n\n" + getString(R.string.qk_settings_kanji_stroke_font_copyright)
        }
        text += "\n\n" + getResources().getString(R.string.qk_settings_apache_licence_2_0)

        return text
    }

    override fun addSubclassPreferences(root: PreferenceScreen) {
        // Sound preferences appear only when there is no result sound, and they are added with
        // false. SoundSettingsFragment passes true.
        if (!ResultSoundChecker.hasResultSound()) {
            addSoundPreferences(root, false)
        }

        if (getResources().getBoolean(R.bool.qk_settings_tegaki)) {
            addTegakiRecognitionSettings(root)
        }

        // 「設定をリセット」UI
        val resets = QuizEnvironment.getInstance().applicationInformation.appType.createResetSettings(this, root)
        // The app type may return null, and then no reset category is shown.
        if (resets != null) {
            root.addPreference(resets)
        }
        addEtcCategory(root)
    }

    private fun addVersionInformation(category: PreferenceCategory) {
        val preference2 = preferenceManager.createPreferenceScreen(category.context)
        preference2.setTitle(R.string.qk_version_information)
        // The summary is a readable version name built from the context and the app name resource.
        preference2.setSummary(QuizEnvironment.getInstance().applicationInformation.getHumanReadbleVersionName(category.context, category.context.getString(R.string.qk_app_name)))
        // Display only: the version row cannot be tapped.
        preference2.setSelectable(false)
        category.addPreference(preference2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
