package jp.co.renmeto.quiz_kit.feature

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens links tapped in a challenge web view outside the app.
 */
object UrlHandler {
    /**
     * @return true when the url was handed to another app, false to let the web view load it.
     */
    @JvmStatic
    fun handleUrl(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme != "http" && uri.scheme != "https" && uri.scheme != "mailto") {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
