/*
 * Forwards to the bitmap overload of ShareHelper.share, which first saves the bitmap to the shared
 * image collection.
 */
package jp.co.renmeto.app_kit

import android.app.Activity
import android.graphics.Bitmap

/** Starts a share (see ShareHelper). */
object ShareLauncher {
    @JvmStatic
    fun share(activity: Activity, type: ShareType, title: String, message: String, bitmap: Bitmap?) =
        ShareHelper.share(activity, type, title, message, bitmap)
}
