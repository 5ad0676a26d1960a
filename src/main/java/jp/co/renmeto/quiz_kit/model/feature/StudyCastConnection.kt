/*
 * Links the app to a remote study-time service and reports how long the observed lifecycle stayed
 * started. A stored user key marks the link, and it is kept in default SharedPreferences. ON_START
 * stamps lastStatTime, and ON_STOP reads that stamp, so a report needs a start before the stop. A
 * session longer than the threshold is sent through WorkManager and
 * StudyCastConnectionAddTimeWorker. The direct path uses StudyCastConnectionAPIRequest, whose
 * callbacks arrive on a background thread and are only logged here.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import i6.Navigator

import java.util.Date

import jp.co.renmeto.quiz_kit.R

import v6.ButtonChoiceViewHolder

import j6.AppSettings

class StudyCastConnection(val applicationContext: Context) : LifecycleObserver {

    /**
     * Set on every ON_START and read on ON_STOP; stays null until the first start, so a stop
     * without a start posts nothing.
     */
    var lastStatTime: Date? = null
    /**
     * Always true here, and it is also copied into the worker's input data, because the worker
     * chooses its endpoint set from there.
     */
    val isProduction = true

    val sharedPreferencesOnOffKey = "study_cast_connection_feature#on_off"
    val sharedPreferencesUserKeyKey = "study_cast_connection_feature#userKey"

    val dynamicLinks =
        applicationContext.getString(R.string.qk_feature_study_cast_connection_production_dynamic_links)
    val apiKey = applicationContext.getString(R.string.qk_feature_study_cast_connection_production_api_key)
    val category = applicationContext.resources.getString(
        R.string.qk_feature_study_cast_connection_category
    )

    /**
     * Returns without doing anything when no user key is stored. With canBackground true the
     * upload goes to WorkManager, which retries on API errors. Otherwise the request is sent at
     * once and its outcome is only logged.
     */
    fun addTime(time: Int, canBackground: Boolean) {
        val userKey = userKey ?: return
        if (canBackground) {
            // These keys must match the ones StudyCastConnectionAddTimeWorker reads; a missing or
            // non-positive time makes that worker fail without retrying.
            val uploadWorkRequest =
                OneTimeWorkRequestBuilder<StudyCastConnectionAddTimeWorker>()
                    .setInputData(
                        workDataOf(
                            "isProduction" to isProduction,
                            "userKey" to userKey,
                            "apiKey" to apiKey,
                            "category" to this.category,
                            "time" to time
                        )
                    )
                    .build()
            WorkManager.getInstance(applicationContext).enqueue(uploadWorkRequest)
        } else {
            val api = StudyCastConnectionAPIRequest(isProduction)
            api.requestTimeAdd(apiKey, userKey, category, time) {
                if (it is Result.Success) {
                    ButtonChoiceViewHolder.instance.log("StudyCastConnection AddTime(nobackgound) " + it.data)
                } else if (it is Result.Error) {
                    ButtonChoiceViewHolder.instance.log("StudyCastConnection AddTime(nobackgound) " + it.exception.localizedMessage)
                }
            }
        }
    }

    /**
     * Read from SharedPreferences on every access, not cached, so a key written by setUserKey
     * shows up on the next read.
     */
    val userKey: String?
        get() =
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .getString(sharedPreferencesUserKeyKey, null)

    val isConnected: Boolean
        get() =
            userKey != null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onApplicationCreate() {
        ButtonChoiceViewHolder.instance.log("StudyCastConnection lifecycle_onCreate")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onApplicationDestroy() {
        ButtonChoiceViewHolder.instance.log("StudyCastConnectione_onDestroy")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onApplicationPause() {
        ButtonChoiceViewHolder.instance.log("StudyCastConnection lifecycle_onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onApplicationResume() {
        ButtonChoiceViewHolder.instance.log("StudyCastConnection lifecycle_onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onApplicationStart() {
        ButtonChoiceViewHolder.instance.log("StudyCastConnection lifecycle_onStart")

        // とりあえずここでチェック
        if (userKey == null) {
            // 連携を切る
            setUserKey(null)
        }

        // Each start overwrites the stamp, so only the span since the latest start is measured.
        lastStatTime = Date()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationStop() {
        ButtonChoiceViewHolder.instance.log("StudyCastConnection lifecycle_Stop" + lastStatTime)
        val lastStartTime = lastStatTime ?: return
        if (!isConnected) return
        // Example: a start at 1,000,000 ms and a stop at 1,025,500 ms give 25,500 ms, and integer
        // division by 1000 yields 25 whole seconds.
        val interval = Date().time - lastStartTime.time
        val ms = interval / 1000
        ButtonChoiceViewHolder.instance.log("StudyCastConnection lifecycle_" + ms)
        // Only spans strictly above the threshold are posted: 25 seconds becomes addTime(25,
        // true), while exactly 10 is dropped.
        if (ms > THRESHOLD_TIME_TO_STUDY) {
            ButtonChoiceViewHolder.instance.debugLog(applicationContext, "Debug:StudyCastConnection posting " + ms)
            addTime(ms.toInt(), true)
        }
        ButtonChoiceViewHolder.instance.log("StudyCastConnection_onStop")
    }

    /**
     * Stores or removes the key and sets the on/off flag to match, all in one edit. apply updates
     * the in-memory preferences at once and writes to disk later.
     */
    fun setUserKey(value: String?) {
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                ?: return
        val editor = sharedPreferences.edit()
        if (value != null) {
            editor.putString(sharedPreferencesUserKeyKey, value)
            editor.putBoolean(sharedPreferencesOnOffKey, true)
        } else {
            editor.remove(sharedPreferencesUserKeyKey)
            editor.putBoolean(sharedPreferencesOnOffKey, false)
        }
        editor.apply()
    }

    /**
     * Turning on only records an analytics event and opens the dynamic link; nothing here stores a
     * key. Turning off notifies the service with the current key and then drops the key locally.
     */
    fun updateConnectingToStudyCast(context: Context, enabled: Boolean) {
        if (enabled) {
            // 同期に入る
            AppSettings.instance.accessAnalysisTracker.trackEvent(
                context,
                "study_cast_connection",
                "synchronize/on"
            )
            Navigator.instance.openIntent(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(dynamicLinks)
                )
            )
        } else {
            // 同期を切る
            AppSettings.instance.accessAnalysisTracker.trackEvent(
                context,
                "study_cast_connection",
                "synchronize/off"
            )
            // The key is captured before setUserKey(null) runs, so the request still carries it
            // even though the key is removed without waiting for the response. Inside the
            // callback, it means the Result, not the key.
            userKey?.let {
                val api = StudyCastConnectionAPIRequest(isProduction)
                api.requestSynchronize(apiKey, it) {
                    if (it is Result.Success) {
                        ButtonChoiceViewHolder.instance.log("StudyCastConnection Synchronize" + it.data)
                    } else if (it is Result.Error) {
                        AppSettings.instance.accessAnalysisTracker.log("StudyCastConnection#synchronize Error:" + it.exception.localizedMessage)
                        ButtonChoiceViewHolder.instance.log("StudyCastConnection Synchronize" + it.exception.localizedMessage)
                    }
                }
            }
            setUserKey(null)
        }
    }

    companion object {
        /**
         * Compared against whole seconds, not milliseconds.
         */
        const val THRESHOLD_TIME_TO_STUDY = 10.0
    }
}
