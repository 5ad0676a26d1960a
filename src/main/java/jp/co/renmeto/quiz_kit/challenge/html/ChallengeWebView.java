/*
 * Hosts quiz HTML in a WebView and serialises script execution around page loading. Scripts given
 * to enqueueScript are held in pendingScripts while pageLoading is true; a finished page load or
 * the completion callback of the previous evaluation calls onPageReady, which hands the queue and
 * ";" to U.join and runs the result as one script. runScript sets pageLoading again, so scripts
 * queued during an evaluation wait for its callback. setContent builds on this to replace the
 * inner HTML of the qk_challenge div that loadHtml writes.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.feature.UrlHandler;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * WebView to display HTML, for example question or challenge view.
 * It can enqueue script calls before WebView is loaded.
 * - enqueueScript = enqueues the given script to run on callback.
 * - setContent = enqueues a call to replace the inner html of 'qk_challenge' element.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ChallengeWebView extends android.webkit.WebView {

  /**
   * Starts true so that no script runs before the first page has finished loading.
   */
  private boolean pageLoading = true;
  private ArrayList<CharSequence> pendingScripts = new ArrayList<>(1);
  private String baseUrl;

  /**
   * Runs after each evaluation completes; it makes the view visible and flushes anything queued
   * meanwhile.
   */
  private ValueCallback<String> scriptCallback = new ValueCallback<String>() {
    @Override
    public void onReceiveValue(String s) {
      setVisibility(VISIBLE);
      onPageReady();
    }
  };

  public ChallengeWebView(Context context) {
    super(context);
    this.loadContent("");
  }

  private void loadContent(String url) {
    if (AppKitUtils.isNotEmpty(url)) {
      this.baseUrl = url;
      this.configureSettings(url);
      this.loadUrl(url);
    } else {
      this.baseUrl = "file:///android_res/drawable/";
      this.configureSettings(this.baseUrl);
    }
  }

  @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
  private void configureSettings(final String url) {
    WebView.setWebContentsDebuggingEnabled(true);
    this.getSettings().setJavaScriptEnabled(true);
    this.getSettings().setBuiltInZoomControls(false);
    this.getSettings().setUseWideViewPort(true);
    this.getSettings().setLoadWithOverviewMode(true);
    this.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String startedUrl, Bitmap favicon) {
      }

      @Override
      public void onPageFinished(WebView view, String finishedUrl) {
        // Only the URL passed to configureSettings counts as ready; other finished loads leave the
        // queue waiting.
        if (finishedUrl.equals(url)) {
          onPageReady();
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
        // From API 24 the system calls the WebResourceRequest overload below, so this one just
        // lets the WebView load the URL.
        if (Build.VERSION.SDK_INT >= 24) {
          return false;
        }
        return UrlHandler.handleUrl(getContext(), requestUrl);
      }

      @Override
      @TargetApi(24)
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return UrlHandler.handleUrl(getContext(), request.getUrl().toString());
      }
    });
  }

  private void runScript(String script) {
    this.pageLoading = true;
    this.evaluateJavascript(script, this.scriptCallback);
  }

  public void loadHtml(String headerExtra, String bodyExtra) {
    String html = String.format(Locale.JAPAN,
        "<!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><style type='text/css'>\n" +
        "body { margin: 0; padding: 0; background-color: transparent; font-family: serif;}\n" +
        "* { \n" +
        " -webkit-user-select: none; \n" +
        " -webkit-touch-callout: none; \n" +
        " }\n" +
        "</style>\n" +
        "%s" +
        "%s" +
        "</head><body><div id='qk_challenge'>%s</div></body></html>", QuizEnvironment.getInstance().cssHolder.cssLink, headerExtra, bodyExtra);
    this.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
  }

  public synchronized void enqueueScript(String script) {
    if (this.pageLoading) {
      this.pendingScripts.add(script);
    } else {
      this.runScript(script);
    }
  }

  private synchronized void onPageReady() {
    this.pageLoading = false;
    if (pendingScripts.size() == 0) {
      return;
    }
    String script = U.join(pendingScripts, ";");
    pendingScripts.clear();
    this.runScript(script);
  }

  public void clearContent() {
    // Below Lollipop the call leaves the current content as it is.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.setContent("", "");
    }
  }

  @SuppressLint("NewApi")
  public void setContent(String contentHtml, String extraScript) {
    // Single quotes and newlines are escaped because the HTML is embedded in a single-quoted
    // JavaScript string; for example it's becomes it\'s and a line break becomes \n.
    String escapedHtml = contentHtml.replace("'", "\\'").replace("\n", "\\n");
    String script = String.format(Locale.JAPAN, "document.getElementById('qk_challenge').innerHTML = '%s';", escapedHtml);
    if (AppKitUtils.isNotEmpty(extraScript)) {
      // The extra script is appended after the innerHTML assignment, so it runs once the new
      // markup is in place.
      script += extraScript;
    }
    this.enqueueScript(script);
  }

}
