package jp.co.renmeto.app_kit

import android.app.Activity
import android.content.pm.PackageManager

/** Whether the Twitter (X) app is installed, for sharing to it. */
object TwitterUtils {
    const val TWITTER_PACKAGE = "com.twitter.android"

    @JvmStatic
    fun isTwitterAvailable(activity: Activity): Boolean = try {
        // getPackageInfo throws NameNotFoundException when the package is not installed.
        activity.packageManager.getPackageInfo(TWITTER_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
