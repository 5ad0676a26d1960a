/*
 * Decides at startup whether JH mode is on and asks the user's age when that is still unknown.
 * initialize reads the resource flags and any saved answer. showAgeSelection then suspends until
 * one of the three Age listeners resumes it, and those listeners call applyJhMode. Call initialize
 * first, because the shared initialized flag decides whether the dialog appears.
 */
package jp.co.renmeto.quiz_kit.feature

import android.app.AlertDialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Google Play ポリシー対応の JH モード（年齢選択による切り替え）
 */
object JhModeFeature
{
    val isJhModeEnabled: Boolean get() = this.enabled
    val isJhModeActive: Boolean get() = this.jhModeActive

    // Set by updateJhModeActive once the mode is known; while it is false, showAgeSelection shows
    // the dialog.
    private var initialized: Boolean = false

    private var enabled: Boolean = false

    private var jhModeStrict: Boolean = false

    private var jhModeActive: Boolean = false

    private val enabledKey: String = "GooglePlayPolicyJHModeFeatureKey#enabled"

    private val alertShowCountKey: String = "GooglePlayPolicyJHModeFeatureKey#alertShowCount"

    fun initialize(context: Context)
    {
        this.enabled = context.resources.getBoolean(R.bool.qk_feature_google_play_policy_jh_mode_enabled)
        if (this.enabled == true)
        {
            this.jhModeStrict = context.resources.getBoolean(R.bool.qk_feature_google_play_policy_jh_mode_is_strict)
            // Strict mode forces JH mode on without asking.
            if (this.jhModeStrict == true) {
                this.updateJhModeActive(true)
            } else {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                // In non-strict mode with no saved answer, nothing is set, so initialized stays
                // false and the dialog will be shown.
                if (prefs.contains(this.enabledKey) == true)
                    this.updateJhModeActive(prefs.getBoolean(this.enabledKey, false))
            }
        }
        else
            this.updateJhModeActive(false)
    }

    suspend fun showAgeSelection(activity: AppCompatActivity): Boolean = suspendCoroutine { continuation ->
        if (this.initialized == true)
        {
            continuation.resume(true)
            return@suspendCoroutine
        }

        // The tracker gets the number of earlier displays: 0 the first time, then 1.
        QuizEnvironment.getInstance().accessAnalysisTracker
            .trackAlertShow("google_play_policy_jh_mode_age_selection_2", this.nextAlertShowCount(activity).toString())

        // It cannot be cancelled, so it cannot close without a choice, which would leave the
        // coroutine suspended. Under 12 resumes with false, and the other answers resume with
        // true.
        AlertDialog.Builder(activity)
            .setTitle(R.string.qk_feature_google_play_policy_jh_mode_age_selection)
            .setMessage(R.string.qk_feature_google_play_policy_jh_mode_age_selection_message)
            .setPositiveButton(
                R.string.qk_feature_google_play_policy_jh_mode_age_selection_12_minus,
                Age12MinusListener(continuation, activity)
            )
            .setNegativeButton(
                R.string.qk_feature_google_play_policy_jh_mode_age_selection_13_17,
                Age13To17Listener(continuation, activity)
            )
            .setNeutralButton(
                R.string.qk_feature_google_play_policy_jh_mode_age_selection_18_plus,
                Age18PlusListener(continuation, activity)
            )
            .setCancelable(false)
            .show()
    }

    private fun nextAlertShowCount(context: Context): Int
    {
        return this.incrementPrefCounter(context, this.alertShowCountKey)
    }

    // Returns the value before the increment: with nothing saved it returns 0 and stores 1,
    // written asynchronously through apply.
    private fun incrementPrefCounter(context: Context, key: String): Int
    {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val count = prefs.getInt(key, 0)
        prefs.edit().apply {
            putInt(key, count + 1)
            apply()
        }
        return count
    }

    private fun updateJhModeActive(active: Boolean)
    {
        this.jhModeActive = active
        this.initialized = true
    }

    // Updates the in-memory mode, the ads and the saved answer together, so a later non-strict
    // initialize restores the mode without asking.
    internal fun applyJhMode(context: Context, active: Boolean)
    {
        this.updateJhModeActive(active)
        val environment = QuizEnvironment.getInstance()
        environment.adManager.setNormalOrJHModeAd(context, active)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().apply {
            putBoolean(this@JhModeFeature.enabledKey, active)
            apply()
        }
    }
}
