/*
 * Shows an HTML page with a progress bar and a server error alert. prepareWebView installs a
 * client that shows the bar when a page starts, lets the chrome client feed it progress, and hides
 * it when the page finishes. Error callbacks only set hasError; onPageFinished reads it to hide
 * the page and show a dialog whose close button finishes the activity. Every link the page
 * navigates to goes to another app through ACTION_VIEW instead of loading in the WebView.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jp.co.renmeto.quiz_kit.R;

@SuppressLint("SetJavaScriptEnabled")
public class ProgressHTMLActivity extends HTMLActivity {

    private ProgressBar progressBar;
    /**
     * Shared across loads and reset only in prepareWebView, so a single main-frame failure keeps
     * the error state for every later finished page.
     */
    boolean hasError = false;

    @Override
    protected void prepareWebView() {
        hasError = false;
        ((WebView) findViewById(R.id.qk_html)).setWebViewClient(new WebViewClient() {

            // Per-client guard so the alert is built at most once, even when several page finishes
            // follow an error.
            private boolean alertShown = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.INVISIBLE);

                if (hasError){

                    if (alertShown){
                        return;
                    }
                    alertShown = true;
                    view.setVisibility(View.INVISIBLE);

                    new AlertDialog.Builder(ProgressHTMLActivity.this)
                            .setTitle(R.string.qk_server_error)
                            .setMessage(R.string.qk_server_error_message)
                            .setPositiveButton(R.string.qk_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Below Android M this older callback is the only error signal. On M and later the
                // request-based overload handles errors and counts only main-frame failures.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    hasError = true;
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse){
                // Failed subresources such as images do not mark the page as failed.
                if (request.isForMainFrame()){
                    hasError = true;
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()){
                    hasError = true;
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the URL itself once the external
                // view intent has started.
                final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
                return true;
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
        });

        ((WebView) findViewById(R.id.qk_html)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    protected boolean supportsFooterBanner() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate; the WebView callbacks that use progressBar depend on
        // this lookup having happened.
        progressBar = (ProgressBar) findViewById(R.id.qk_html_progress_bar);
    }
}
