/*
 * Reports whether speech features are on, using two resource booleans and whether the device has a
 * microphone. The question-microphone check builds on the availability check, so it is false
 * whenever availability is false.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.content.pm.PackageManager

import jp.co.renmeto.quiz_kit.R

/**
 * 音声読み上げ機能の利用可否を判定する。
 */
object TextSpeechFeature {

    /**
     * TEXTSPEECH機能が利用可能かどうか。
     * リソースbool.qk_feature_text_speech_enabledがtrueであり、
     * かつシステムフィーチャーandroid.hardware.microphoneが存在すること。
     */
    @JvmStatic
    fun isTextSpeechAvailable(context: Context): Boolean {
        val isEnabled = context.resources.getBoolean(R.bool
            .qk_feature_text_speech_enabled);
        return isEnabled && context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * 問題の読み上げマイクでの出題が有効かどうか。
     */
    @JvmStatic
    fun isQuestionMicrophoneEnabled(context: Context): Boolean {
        val isAvailable = isTextSpeechAvailable(context);
        // Because && short-circuits, the second resource is read only when the availability check
        // has passed.
        return isAvailable && context.resources.getBoolean(R.bool
            .qk_feature_text_speech_question_microphone_enabled);
    }

}
