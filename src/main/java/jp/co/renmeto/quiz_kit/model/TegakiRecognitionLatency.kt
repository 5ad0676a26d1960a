/*
 * Lists the allowed handwriting-recognition wait times in milliseconds and works out which one
 * applies. currentValue reads the stored constant name from the default shared preferences under
 * KEY and parses it with valueOf. A missing or unparseable entry falls back to defaultValue, which
 * maps an integer resource onto a constant. entryStrings and valueStrings build parallel lists in
 * declaration order, with display labels and stored names at matching indexes.
 */
package jp.co.renmeto.quiz_kit.model

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R

/**
 * 手書き認識待ち時間
 */
enum class TegakiRecognitionLatency(latency: Int) {

    Latency500(500),
    Latency1000(1000),
    Latency1200(1200),
    Latency1500(1500),
    Latency2000(2000),
    Latency2500(2500),
    Latency3000(3000)
    ;

    /**
     * The setter is internal, so code in the same module can change it, and
     * tegakiRecognitionLatencyFrom compares against whatever value the constant holds at that
     * moment.
     */
    var latency: Int = latency
        internal set

    // 現在値{{
    companion object {

        val KEY = TegakiRecognitionLatency::class.java.name

        /**
         * 現在値
         */
        fun currentValue(context: Context): TegakiRecognitionLatency {
            val currentValue = TegakiRecognitionLatency.defaultValue(context)
            // The fallback is the constant's name, such as "Latency1000", which is the same format
            // valueOf expects, and a null result returns the default at once.
            val v = PreferenceManager.getDefaultSharedPreferences(context).getString(TegakiRecognitionLatency.KEY, currentValue.toString()) ?: return currentValue
            return try {
                // A stored string that is not a constant name, such as "1000", throws
                // IllegalArgumentException and is caught below.
                TegakiRecognitionLatency.valueOf(v)
            } catch (e: IllegalArgumentException) {
                currentValue
            }
        }

        /**
         * デフォルト値
         */
        fun defaultValue(context: Context): TegakiRecognitionLatency {
            // A resource value of 1200 gives Latency1200.
            return TegakiRecognitionLatency.tegakiRecognitionLatencyFrom(context.resources.getInteger(R.integer.qk_feature_tegaki_default_tegaki_recognition_latency_ms))
        }

        /**
         * 待ち時間からTegakiRecognitionLatencyを得る。
         */
        private fun tegakiRecognitionLatencyFrom(ms: Int): TegakiRecognitionLatency {
            // Any unlisted value resolves to Latency1000.
            return when(ms) {
                TegakiRecognitionLatency.Latency500.latency -> TegakiRecognitionLatency.Latency500
                TegakiRecognitionLatency.Latency1000.latency -> TegakiRecognitionLatency.Latency1000
                TegakiRecognitionLatency.Latency1200.latency -> TegakiRecognitionLatency.Latency1200
                TegakiRecognitionLatency.Latency1500.latency -> TegakiRecognitionLatency.Latency1500
                TegakiRecognitionLatency.Latency2000.latency -> TegakiRecognitionLatency.Latency2000
                TegakiRecognitionLatency.Latency2500.latency -> TegakiRecognitionLatency.Latency2500
                TegakiRecognitionLatency.Latency3000.latency -> TegakiRecognitionLatency.Latency3000
                else -> TegakiRecognitionLatency.Latency1000
            }
        }

        fun entryStrings(context: Context): List<String> {
            return TegakiRecognitionLatency.values().map {
                it.getName(context)
            }
        }

        /**
         * Each entry is the enum name, so index i here stores the value that entryStrings labels
         * at index i.
         */
        fun valueStrings(): List<String> {
            return TegakiRecognitionLatency.values().map {
                it.toString()
            }
        }

    }
    // 現在値}}

    // 名前{{
    fun getName(context: Context): String {
        // Latency1500 passes 1.5f as the format argument of the seconds string.
        return context.getString(R.string.qk_v_seconds, latency.toFloat() / 1000)
    }
    // 名前}}
}
