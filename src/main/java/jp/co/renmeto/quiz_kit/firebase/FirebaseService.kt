/*
 * Starts Firebase and loads Remote Config values into FirebaseRemoteConfigFeature. fetchRemote
 * suspends its caller while a chain of Task listeners runs: each listener starts the next step and
 * hands on the same continuation, and each branch ends by resuming it once, so a failed step lets
 * the caller go on without an error. Only after a successful activation are the active values read
 * back through buildRemoteConfigValues, which uses the XML defaults' keys and types as its
 * template.
 */
package jp.co.renmeto.quiz_kit.firebase

import android.content.Context

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.service.common.IDService
import jp.co.renmeto.quiz_kit.R

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings as RemoteConfigSettings

class FirebaseService : IDService {
    override fun init(application: QuizApplication, context: Context) {
        FirebaseApp.initializeApp(context)
    }

    override fun isCallFetchRemote() = true

    // Sets defaults, applies settings, fetches and activates in turn; a failed step resumes at once.
    override suspend fun fetchRemote(context: Context) = suspendCoroutine<Unit> { continuation ->
        if (!FirebaseRemoteConfigFeature.enabled(context)) {
            continuation.resume(Unit)
            return@suspendCoroutine
        }
        // Passed to fetch as its cache-expiration seconds, so a fetch within an hour of the last
        // successful one can be served from cached values.
        val timeout = 3600L
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.qk_feature_firebase_remote_config_defaults)
                .addOnCompleteListener(ConfigSettingsListener(remoteConfig, continuation, timeout, this, context))
    }

    private class ConfigSettingsListener(
            val remoteConfig: FirebaseRemoteConfig,
            val continuation: Continuation<Unit>,
            val timeout: Long,
            val service: FirebaseService,
            val context: Context) : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            // Runs when the defaults are set; on success it applies the settings and chains
            // FetchListener.
            if (task.isSuccessful) {
                val configSettings = RemoteConfigSettings.Builder().setInterval(2).build()
                remoteConfig.setConfigSettingsAsync(configSettings)
                        .addOnCompleteListener(FetchListener(remoteConfig, timeout, continuation, service, context))
            } else {
                continuation.resume(Unit)
            }
        }

        private class FetchListener(
            val remoteConfig: FirebaseRemoteConfig,
            val timeout: Long,
            val continuation: Continuation<Unit>,
            val service: FirebaseService,
            val context: Context) : OnCompleteListener<Void> {
            override fun onComplete(task: Task<Void>) {
                if (task.isSuccessful) {
                    // Runs once the settings are applied; the fetch result goes to
                    // ActivateListener.
                    remoteConfig.fetch(timeout)
                            .addOnCompleteListener(ActivateListener(remoteConfig, continuation, service, context))
                } else {
                    continuation.resume(Unit)
                }
            }

            private class ActivateListener(
                val remoteConfig: FirebaseRemoteConfig,
                val continuation: Continuation<Unit>,
                val service: FirebaseService,
                val context: Context) : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        // Activation makes the fetched values the ones the getters return; a
                        // failed fetch skips it and keeps the values already active.
                        remoteConfig.activate()
                                .addOnCompleteListener(ActivateResultListener(service, context, continuation))
                    } else {
                        continuation.resume(Unit)
                    }
                }
            }
        }
    }

    // Activation done: the active values feed FirebaseRemoteConfigFeature, then the caller goes on.
    private class ActivateResultListener(
        val service: FirebaseService,
        val context: Context,
        val continuation: Continuation<Unit>) : OnCompleteListener<Boolean> {
        override fun onComplete(task: Task<Boolean>) {
            // Only task success is checked, not its Boolean result, so the map is rebuilt even
            // when activation had nothing new.
            if (task.isSuccessful) {
                FirebaseRemoteConfigFeature.values = service.buildRemoteConfigValues(context)
            }
            continuation.resume(Unit)
        }
    }

    /**
     * Copies the defaults, then overwrites every default key with the active value, read as
     * Boolean where the default is Boolean and as String otherwise; keys not in the defaults never
     * appear. For example, defaults {"sound" to true, "limit" to 10} give {"sound" to
     * getBoolean("sound"), "limit" to getString("limit")}, so limit becomes a String.
     */
    fun buildRemoteConfigValues(context: Context): Map<String, Any> {
        val defautValues = FirebaseRemoteConfigFeature.getDefautValues(context)
        val result = mutableMapOf<String, Any>()
        result.putAll(defautValues)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        defautValues.forEach {
            val key = it.key
            val value = it.value
            if (value is Boolean) {
                result[key] = remoteConfig.getBoolean(key)
            } else {
                val str = remoteConfig.getString(key)
                result[key] = str
            }
        }

        return result
    }
}
