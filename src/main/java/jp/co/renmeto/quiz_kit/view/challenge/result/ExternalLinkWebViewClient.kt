/*
 * Sends link taps in the results WebView to UrlHandler, using the parent view's context. A request
 * without a URL returns false, so the WebView loads it itself.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.renmeto.quiz_kit.feature.UrlHandler

class ExternalLinkWebViewClient internal constructor(private val parentView: ViewGroup) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url ?: return false
        return UrlHandler.handleUrl(parentView.context, uri.toString())
    }
}
