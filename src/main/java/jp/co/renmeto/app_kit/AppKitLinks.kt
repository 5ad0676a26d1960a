package jp.co.renmeto.app_kit

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Links of the kit: the store page of an app.
 */
object AppKitLinks {
    /** Opens the store page of the app, or its web page when no store app is installed. */
    @JvmStatic
    fun openAd(context: Context, appId: String) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. The
        // market: scheme needs an installed store app to handle it.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            // Reached only when no app handles market:, so the same page opens in the browser.
            context.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appId")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
