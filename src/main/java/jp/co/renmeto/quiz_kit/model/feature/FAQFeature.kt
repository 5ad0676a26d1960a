/*
 * FAQ settings: a boolean resource turns the feature on, and open builds the FAQ URL with the
 * app's bundle ID and passes it to HomeNavigator.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.widget.Toast

import util.Navigator

import app.AppSettings
import app.HomeNavigator

import jp.co.renmeto.quiz_kit.R

/**
 * よくある質問機能設定
 */
object FAQFeature {
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(
            R.bool.qk_feature_faq_enabled
        )
    }

    /**
     * よくある質問のページを開く。オフラインのときはメッセージを表示する
     */
    fun open(context: Context) {
        // When offline, the user gets a long toast and no page is opened.
        if (!Navigator.isOnline(context)) {
            Toast.makeText(
                context,
                context.getString(R.string.qk_error_feature_faq_offline_prompt_message),
                Toast.LENGTH_LONG
            ).show()

            return
        }
        val appUrlString = context.getString(R.string.qk_feature_faq_url)
        // A blank URL resource makes open do nothing.
        if (appUrlString.isBlank()) { return }

        // "?" is added directly, so the resource must have no query of its own. Base "b" and
        // bundle ID "id" give "b?app_id=id".
        val urlString = "${appUrlString}?app_id=${AppSettings.appConfig().bundleID}"
        HomeNavigator.openURL(context, urlString)
    }
}
