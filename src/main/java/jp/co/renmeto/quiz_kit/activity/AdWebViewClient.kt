package jp.co.renmeto.quiz_kit.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The ad web view of the finish screen: a tapped link opens in the browser, not in the ad view.
 */
class AdWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        try {
            // A link with no app to open it is ignored.
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString())))
        } catch (e: ActivityNotFoundException) {
        }
        // Always true, so the web view itself never follows a tapped link.
        return true
    }
}
