package jp.co.renmeto.app_kit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Shares a message, with an image when one is given, through ACTION_SEND. The image is written to
 * the cache and handed out through the app's FileProvider ("<package>.fileprovider").
 */
object ShareHelper {
    @JvmStatic
    fun share(activity: Activity, shareType: ShareType, title: String, message: String, image: Bitmap?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        if (image != null) {
            val dir = File(activity.cacheDir, "share")
            dir.mkdirs()
            val file = File(dir, "share.png")
            FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            intent.type = "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
        }
        if (shareType == ShareType.Twitter) {
            intent.setPackage(TwitterUtils.TWITTER_PACKAGE)
            activity.startActivity(intent)
        } else {
            activity.startActivity(Intent.createChooser(intent, title))
        }
    }
}
