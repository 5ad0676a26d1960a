/*
 * Web view that loads the shell page with empty header and body as soon as it is constructed.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;

public class BlankWebView extends ChallengeWebView {

  public BlankWebView(Context context) {
    super(context);
    this.loadHtml("", "");
  }
}
