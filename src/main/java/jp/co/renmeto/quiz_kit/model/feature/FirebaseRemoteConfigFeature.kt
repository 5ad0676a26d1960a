/*
 * Holds remote config values in the public values map, which other feature objects read with as?
 * Boolean casts. It also gives defaults parsed from an XML resource. The parser is a small state
 * machine over pull events: key and value text is kept only while inside those tags, and a pair is
 * stored when its entry closes.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import jp.co.renmeto.quiz_kit.R

import org.xmlpull.v1.XmlPullParser

/**
 * FirebaseRemoteConfig機能を有効にするか
 */
object FirebaseRemoteConfigFeature {

    // region REMOTE CONFIG VALUES

    var values: Map<String, Any> = emptyMap()

// endregion

    /**
     * 機能が有効かどうか。
     */
    @JvmStatic
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(
            R.bool.qk_feature_firebase_remote_config_enabled
        )
    }

//region DEFAULT VALUES

    /**
     * XMLから読み込んだデフォルト値
     */
    private var defaultValues: Map<String, Any> = emptyMap()
    private var defaultValueInitialized = false

    /**
     * Example: entry with key k and value type "boolean" and text true gives k -> true. Without
     * the type, the text stays a String.
     */
    private fun parseDefaultValues(context: Context): Map<String, Any> {
        val parser = context.resources.getXml(R.xml.qk_feature_firebase_remote_config_defaults)
        // These hold the entry being read and are reset at each entry start tag, so one entry's
        // data never carries into the next.
        var key: String? = null
        var type: String? = null
        var value: Any? = null
        var readingState: READING_STATE = READING_STATE.NONE
        val defaultValues = emptyMap<String, Any>().toMutableMap()

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == "entry") {
                        readingState = READING_STATE.NONE
                        key = null
                        type = null
                        value = null
                    }
                    if (parser.name == "key") {
                        readingState = READING_STATE.READ_KEY
                    } else if (parser.name == "value") {
                        readingState = READING_STATE.READ_VALUE
                        type = parser.getAttributeValue(null, "type")
                    }
                }
                // Text between tags arrives with state NONE and is ignored, so whitespace in the
                // XML is not taken as a key or value.
                XmlPullParser.TEXT -> {
                    if (readingState == READING_STATE.READ_KEY) {
                        key = parser.text
                    } else if (readingState == READING_STATE.READ_VALUE) {
                        // Only the exact text "true" gives true. "TRUE" or "1" give false.
                        value = if (type == "boolean") parser.text == "true" else parser.text
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") {
                        // An entry without both a key and a value is skipped. A repeated key takes
                        // the later entry's value.
                        if (key != null && value != null) {
                            defaultValues[key] = value
                        }
                        readingState = READING_STATE.NONE
                    }
                    if (parser.name == "key") {
                        readingState = READING_STATE.NONE
                    } else if (parser.name == "value") {
                        readingState = READING_STATE.NONE
                    }
                }
                else -> { }
            }
            // next() moves to the following event. Without it the loop would never reach
            // END_DOCUMENT.
            eventType = parser.next()
        }
        return defaultValues
    }

    /**
     * Parses the XML resource when defaultValueInitialized is false, stores the result in
     * defaultValues and returns it.
     */
    fun getDefautValues(context: Context): Map<String, Any> {
        if (!defaultValueInitialized) {
            defaultValues = parseDefaultValues(context)
        }
        return defaultValues
    }
//endregion

    enum class READING_STATE { NONE, READ_KEY, READ_VALUE }
}
