/*
 * Shows a web page whose title and URL come from intent extras, with JavaScript on, a footer
 * banner allowed and background music off.
 */
package jp.co.renmeto.quiz_kit.activity

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import jp.co.renmeto.quiz_kit.R

/** 各種html表示のための画面。 */
@SuppressLint("SetJavaScriptEnabled")
open class HTMLActivity : CommonActivity() {

    override fun supportsFooterBanner(): Boolean = true

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()

        if (null != intent) {
            title = intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name")
            val url = intent.getStringExtra("jp.co.renmeto.quiz_kit.url")

            // This lookup works because super.onCreate has already set the qk_html layout.
            val htmlWebView : WebView = findViewById(R.id.qk_html)
            // webView is still null while prepareWebView runs, since it is assigned only after
            // loading starts.
            prepareWebView()
            htmlWebView.loadUrl(url)

            val webSettings : WebSettings = htmlWebView.settings
            webSettings.javaScriptEnabled = true
            webView = htmlWebView
        }
    }

    override fun initViews() {
    }

    /**
     * Returning false keeps CommonActivity.playBgm from starting music on this screen.
     */
    override val isBgmEnabled: Boolean get() = false

    /** URLを読み込む直前に呼ばれる */
    protected open fun prepareWebView() {
    }

    /** 画面のレイアウト */
    override fun getLayoutResId(): Int = R.layout.qk_html
    /** Webビューを保持 */
    protected var webView : WebView? = null
        private set
}
