/*
 * Presents the answer screen for the HTML multiple-choice mode by reusing the AnswerHtmlPresenter
 * machinery and filling the choice section with whatever the given ContentGenerator produces for
 * the user's choice.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;

import jp.co.renmeto.quiz_kit.challenge.html.AnswerHtmlPresenter;
import jp.co.renmeto.quiz_kit.challenge.html.ChallengeWebView;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class HtmlMcAnswerDisplay
extends AnswerHtmlPresenter {
    public HtmlMcAnswerDisplay(Context context, ContentGenerator generator, ChallengeWebView webView) {
        super(context, generator, webView);
    }

    @Override
    public String renderChoiceHtml(Context context, ContentGenerator generator, Challenge challenge, UserChoice choice) {
        // The challenge argument is not consulted; the whole choice section comes from the
        // generator's display text.
        return generator.getDisplayText(context, choice);
    }
}
