package jp.co.renmeto.app_kit

import android.app.Activity
import android.content.pm.PackageManager

object TwitterUtils {
    const val TWITTER_PACKAGE = "com.twitter.android"

    @JvmStatic
    fun isTwitterAvailable(activity: Activity): Boolean {
        return try {
            activity.packageManager.getPackageInfo(TWITTER_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
