/*
 * Question view variant that also carries the answer in its HTML and reveals it on demand. Its web
 * view comes from WebViewFactory, whose preloaded page defines the showAnswer() script function,
 * and onShowAnswerChanged queues a call to it.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class AnswerQuestionDescriptionView extends HTMLQuestionDescriptionView {

  public AnswerQuestionDescriptionView(Context context) {
    super(context);
  }

  @Override
  public ChallengeWebView createWebView(Context context) {
    return WebViewFactory.getInstance(context).obtainWebView(context);
  }

  @Override
  public String buildDescriptionHtml(Question question) {
    // question content
    String extraDescriptionHtml = AppKitUtils.isNotEmpty(question.getExtraDescription()) ?
        String.format(Locale.JAPAN, "<div class=\"qk_question_extra_description\">%s</div>", question.getExtraDescription()) : "";
    // The answer sits in its own qk_question_answer div, the element that showAnswer() makes
    // visible; the extra description div is left out when that text is empty.
    return String.format(Locale.JAPAN,
        "<div class=\"qk_question_content\">%s" +
        "<div class=\"qk_question_description\">%s</div>" +
        "<div class=\"qk_question_answer\">%s</div>" +
        "</div>", extraDescriptionHtml, question.getDescription(), question.getAnswer());
  }

  @Override
  public void onShowAnswerChanged(boolean shown) {
    // Passing false queues nothing.
    if (shown) {
      getWebView().enqueueScript("showAnswer();");
    }
  }
}
