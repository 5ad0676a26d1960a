/*
 * Shows the user's chosen answer as HTML inside a ChallengeWebView. onUserChoice renders the
 * choice through the overridable renderChoiceHtml hook, wraps it in a qk_question_answer_content
 * div and passes it to the web view's setContent, which queues it until the page is ready. reset
 * clears that content again.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import jp.co.renmeto.quiz_kit.challenge.ChallengeView;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class AnswerHtmlPresenter implements ChallengeView {

  private ContentGenerator choiceRenderer;
  private ChallengeWebView webView;

  public AnswerHtmlPresenter(Context context, ContentGenerator choiceRenderer, ChallengeWebView webView) {
    this.choiceRenderer = choiceRenderer;
    this.webView = webView;
    this.webView.setBackgroundColor(Color.WHITE);
  }

  @Override
  public final void onUserChoice(Challenge challenge, UserChoice userChoice) {
    // A null choice leaves the current content untouched.
    if (userChoice == null) {
      return;
    }
    String answerHtml = this.renderChoiceHtml(this.webView.getContext(), this.choiceRenderer, challenge, userChoice);
    webView.setContent("<div class=\"qk_question_answer_content\">" + answerHtml + "</div>", "");
  }

  @Override
  public final View getView() {
    return webView;
  }

  @Override
  public final void reset() {
    webView.clearContent();
  }

  /**
   * Subclasses may override this hook; by default only the user choice is rendered and the
   * challenge is ignored.
   */
  public String renderChoiceHtml(Context context, ContentGenerator contentGenerator, Challenge challenge, UserChoice userChoice) {
    return contentGenerator.getDisplayText(context, userChoice);
  }
}
