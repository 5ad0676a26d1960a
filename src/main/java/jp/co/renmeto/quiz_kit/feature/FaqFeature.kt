/*
 * Reports whether a resource flag turns the FAQ on, and opens the FAQ page in a custom tab.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import android.widget.Toast
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.AppNavigator
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R

object FaqFeature
{
    fun isFaqEnabled(context: Context): Boolean
    {
        return context.resources.getBoolean(R.bool.qk_feature_faq_enabled)
    }

    fun openFaq(context: Context)
    {
        // When offline, the user sees a long toast and no navigation is attempted.
        if (AppKitUtils.isOnline(context) == false)
        {
            val toast = Toast.makeText(
                context,
                context.getString(R.string.qk_error_feature_faq_offline_prompt_message),
                Toast.LENGTH_LONG
            )
            toast.show()
            return
        }
        var appUrl = context.getString(R.string.qk_feature_faq_url)
        // An empty FAQ URL resource means there is no page, so nothing opens.
        if (AppKitUtils.isEmpty(appUrl) == true)
            return

        appUrl = context.getString(R.string.qk_feature_faq_url)
        val info = QuizEnvironment.getInstance().applicationInformation
        // Unlike openMoreApps, this always appends the app_id query, whether or not the URL
        // contains "http".
        appUrl += "?app_id=" + info.bundleID
        AppNavigator.openCustomTab(context, appUrl)
    }

}
