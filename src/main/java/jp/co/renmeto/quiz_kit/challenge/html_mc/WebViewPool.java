/*
 * Hands out ChallengeWebView instances through a process-wide singleton. On API 23 and newer each
 * acquire call creates a fresh BlankWebView; below that, the two views made at construction are
 * reused, and each is detached from its parent and made invisible before being returned.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.challenge.html.BlankWebView;
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeWebView;

public class WebViewPool {
    private static WebViewPool instance;
    private ChallengeWebView fallbackWebView;
    private ChallengeWebView primaryWebView;

    // From API 23 on a new web view is created each time; older versions reuse these instances.
    private WebViewPool(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        this.fallbackWebView = new BlankWebView(context);
        this.primaryWebView = new BlankWebView(context);
    }

    /**
     * 4 is View.INVISIBLE, so callers must make the view visible again after attaching it.
     */
    public static final ChallengeWebView detach(ChallengeWebView webView) {
        if (webView.getParent() != null) {
            ((ViewGroup)webView.getParent()).removeView(webView);
        }
        webView.setVisibility(4);
        return webView;
    }

    public static final ChallengeWebView recycleOrCreate(Context context, ChallengeWebView webView) {
        if (Build.VERSION.SDK_INT >= 23) {
            return new BlankWebView(context);
        }
        return WebViewPool.detach(webView);
    }

    public static final WebViewPool getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the pooled views do not reference the calling
            // activity.
            instance = new WebViewPool(context.getApplicationContext());
        }
        return instance;
    }

    public ChallengeWebView acquireFallbackWebView(Context context) {
        // Below API 23, repeated calls return the same instance, pulled from wherever it was last
        // attached.
        return WebViewPool.recycleOrCreate(context, this.fallbackWebView);
    }

    public ChallengeWebView acquireWebView(Context context) {
        return WebViewPool.recycleOrCreate(context, this.primaryWebView);
    }
}
