/*
 * Builds an ACTION_SEND intent that carries the message and, when an image is given, its content
 * URI. A Twitter share goes straight to the Twitter package when that app is installed. Every
 * other case goes through the system chooser, titled with the share title.
 */
package jp.co.renmeto.app_kit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

/**
 * Shares a text (and an image) through ACTION_SEND: to the Twitter app for ShareType.Twitter when it is installed,
 * else through the chooser.
 */
object ShareHelper {
    @JvmStatic
    fun share(activity: Activity, type: ShareType, title: String, message: String, bitmap: Bitmap?) {
        // insertImage stores the bitmap in the shared image collection and returns its URI as a
        // string, or null; a null result falls back to a text-only share.
        @Suppress("DEPRECATION")
        val uri = bitmap?.let { MediaStore.Images.Media.insertImage(activity.contentResolver, it, title, message) }
        share(activity, type, title, message, uri?.let { Uri.parse(it) })
    }

    @JvmStatic
    fun share(activity: Activity, type: ShareType, title: String, message: String, image: Uri?) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, message)
            if (image != null) {
                setType("image/*")
                putExtra(Intent.EXTRA_STREAM, image)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                setType("text/plain")
            }
        }
        if (type == ShareType.Twitter && TwitterUtils.isTwitterAvailable(activity)) {
            activity.startActivity(intent.setPackage(TwitterUtils.TWITTER_PACKAGE))
        } else {
            activity.startActivity(Intent.createChooser(intent, title))
        }
    }
}
