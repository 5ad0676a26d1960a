/*
 * Static helpers for the HTML multiple-choice screens: one builds a square play-sound button
 * pinned to the top-right of a RelativeLayout, the other wraps head and body fragments in a full
 * HTML page and loads it into a WebView.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.content.res.Resources;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton;

public class HtmlMcViews {
    public static final PlaySoundImageButton createPlaySoundButton(Context context) {
        PlaySoundImageButton button = new PlaySoundImageButton(context);
        Resources res = context.getResources();
        int btnSize = res.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_play_sound_button_size);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
        int padding = res.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding);
        layoutParams.topMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.bottomMargin = padding;
        // Rules 10 and 11 are ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT; no left margin is set
        // because the button sits against the right edge.
        layoutParams.addRule(10);
        layoutParams.addRule(11);
        button.setLayoutParams(layoutParams);
        return button;
    }

    public static final void loadHtml(String baseUrl, WebView webView, String head, String body) {
        // The page declares UTF-8 and a device-width viewport, uses a transparent background and
        // blocks text selection and long-press callouts; the shared CSS link comes before the
        // caller's head content, so head can override its rules.
        String html = String.format(Locale.JAPAN,
                "<!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><style type='text/css'>\nbody { margin: 0; padding: 0; background-color: transparent; font-family: serif;}\n* { \n -webkit-user-select: none; \n -webkit-touch-callout: none; \n }\n</style>\n%s%s</head><body>%s</body></html>",
                QuizEnvironment.getInstance().cssHolder.cssLink, head, body);
        // A null or empty baseUrl falls back to the app's drawable resources, so relative paths in
        // the body resolve against them.
        if (!AppKitUtils.isNotEmpty(baseUrl)) {
            baseUrl = "file:///android_res/drawable/";
        }
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }
}
