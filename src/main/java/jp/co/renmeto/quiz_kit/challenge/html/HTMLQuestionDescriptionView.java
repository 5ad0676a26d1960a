/*
 * Shows a question's description as HTML in a ChallengeWebView that fills this layout. setQuestion
 * builds the description markup and an extra script through overridable hooks and passes both to
 * the web view's setContent; reset and onChallengeUpdated clear the content. When a challenge with
 * a sound path starts and sound is enabled, the web view is moved into a RelativeLayout with a
 * play-sound button overlaid at its bottom-right corner.
 */
package jp.co.renmeto.quiz_kit.challenge.html;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionView;
import jp.co.renmeto.quiz_kit.challenge.html_mc.WebViewPool;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class HTMLQuestionDescriptionView extends QuestionView {

  /**
   * Created once in initViews and reused for every question shown by this view.
   */
  private ChallengeWebView webView;

  /**
   * Runs from both constructors, so createWebView is invoked during construction and a subclass
   * override runs before that subclass's own fields are set.
   */
  private void initViews(Context context) {
    setHasPlaySoundButton(true);
    webView = createWebView(context);
    webView.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_menu_background));
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    addView(webView, layoutParams);
  }

  private void addPlaySoundButton(Challenge challenge) {
    // An Android view can have only one parent, so the web view is detached before it is added to
    // the new RelativeLayout.
    if (webView.getParent() != null) {
      ((ViewGroup) webView.getParent()).removeView(webView);
    }
    RelativeLayout relativeLayout = new RelativeLayout(getContext());
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(relativeLayout, layoutParams);
    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    relativeLayout.addView(webView, relativeLayoutParams);
    int buttonSize = getResources().getDimensionPixelSize(R.dimen.qk_button_size);
    int margin = getResources().getDimensionPixelSize(R.dimen.qk_padding_m);
    PlaySoundImageButton playSoundButton = new PlaySoundImageButton(getContext());
    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
    layoutParams1.bottomMargin = margin;
    layoutParams1.rightMargin = margin;
    // The button is a qk_button_size square inset by qk_padding_m from the right and bottom edges.
    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    setPlaySoundButton(playSoundButton);
    relativeLayout.addView(playSoundButton, layoutParams1);
  }

  public ChallengeWebView createWebView(Context context) {
    // By default the view is the pool's fallback web view; subclasses can supply a differently
    // prepared one.
    return WebViewPool.getInstance(context).acquireFallbackWebView(context);
  }

  @Override
  public void reset() {
    webView.clearContent();
  }

  protected ChallengeWebView getWebView() {
    return webView;
  }

  @Override
  public void setQuestion(Question question) {
    super.setQuestion(question);
    String descriptionHtml = buildDescriptionHtml(question);
    // Whatever getAnswerHtml returns is passed as the extra script that runs after the content is
    // replaced; the base version returns an empty string, so nothing extra runs.
    String answerHtml = getAnswerHtml(question);
    webView.setContent(descriptionHtml, answerHtml);
  }

  @Override
  public void onChallengeUpdated(Challenge challenge) {
    webView.clearContent();
  }

  public HTMLQuestionDescriptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public HTMLQuestionDescriptionView(Context context) {
    super(context);
    initViews(context);
  }

  @Override
  public void onChallengeStarted(Challenge challenge) {
    // The null check limits this to once per view, because addPlaySoundButton registers the button
    // it creates.
    if (isPlaySoundEnabled() && challenge.hasSoundPath() && getPlaySoundButton() == null) {
      addPlaySoundButton(challenge);
    }
  }

  public String buildDescriptionHtml(Question question) {
    // question content
    String questionDescription = AppKitUtils.isNotEmpty(question.getExtraDescription()) ?
        String.format(Locale.JAPAN, "<div class=\"qk_question_extra_description\">%s</div><div>%s</div>",
            question.getExtraDescription(), question.getDescription()) : question.getDescription();
    return String.format(Locale.JAPAN, "<div class=\"qk_question_content qk_question_type_%s\">%s</div>",
        question.getQuizCategory().getQuestionType().getRomajiLowerValue(), questionDescription);
  }

  public String getAnswerHtml(Question question) {
    return "";
  }

  @Override
  public void drawContent(Canvas canvas, boolean forLayout) {

  }
}
