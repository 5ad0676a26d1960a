/*
 * Process-wide source of ChallengeWebViews whose preloaded page defines showAnswer(). Below
 * Android M the singleton builds one preloaded view and one BlankWebView at first use, and
 * obtainWebView returns that same preloaded view on each call after passing it to
 * WebViewPool.detach. From M on nothing is cached, and every obtainWebView call builds a fresh
 * preloaded view.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;
import android.os.Build;

import jp.co.renmeto.quiz_kit.challenge.html_mc.WebViewPool;

public class WebViewFactory {

  private static WebViewFactory instance;

  private ChallengeWebView webView;
  private ChallengeWebView fallbackWebView;

  public static final WebViewFactory getInstance(Context context) {
    if (instance == null) {
      // The application context is kept so the cached views do not hold on to an activity context.
      instance = new WebViewFactory(context.getApplicationContext());
    }
    return instance;
  }

  private WebViewFactory(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return;
    }
    this.webView = WebViewFactory.createPreloadedWebView(context);
    this.fallbackWebView = new BlankWebView(context);
  }

  private static ChallengeWebView createPreloadedWebView(Context context) {
    ChallengeWebView webView = new ChallengeWebView(context);
    // showAnswer() sets visibility to visible on every element with class qk_question_answer.
    String headerHtml = "<script>" +
        "function showAnswer() { [].forEach.call(document.getElementsByClassName( \"qk_question_answer\" ), function(element) {\n" +
        "  element.style.visibility=\"visible\";\n" +
        "});}" +
        "</script>";
    String bodyHtml = "<div id=\"qk_challenge\"></div></body>";
    webView.loadHtml(headerHtml, bodyHtml);
    return webView;
  }

  public ChallengeWebView createWebView(Context context) {
    // On M and above fallbackWebView is null, since the constructor returns before creating it.
    return WebViewPool.recycleOrCreate(context, fallbackWebView);
  }

  public ChallengeWebView obtainWebView(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return WebViewFactory.createPreloadedWebView(context);
    }
    ChallengeWebView webView = this.webView;
    WebViewPool.detach(webView);
    return webView;
  }

}
