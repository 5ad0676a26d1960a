/*
 * Shows every question of a challenge in one description web view that fills this view, and
 * forwards choice collection to that web view. onChallengeStarted loads all of the challenge's
 * questions, and reset clears the page.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.challenge.QuestionView;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * HTML方の形式での選択問題の解答表示用のviewクラスです。<br>
 */
public class DaimonHTMLMCQuestionDescriptionView extends QuestionView{

    private DaimonHTMLMCDescriptionWebView descriptionView;

    public DaimonHTMLMCQuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Created before initLayout runs, because initLayout, including any subclass override,
        // adds or wraps this web view.
        descriptionView = new DaimonHTMLMCDescriptionWebView(context);

        initLayout();
    }

    /**
     * Drawing is left to the web view, so nothing is drawn on the canvas here.
     */
    @Override
    public void drawContent(Canvas canvas, boolean isDrawBackground) {

    }

    public void collectUserChoices(DaimonHTMLMCDescriptionWebView.UserChoicesCallback listener) {

        descriptionView.collectUserChoices(listener);
    }

    @Override
    public void onChallengeStarted(Challenge challenge) {

        descriptionView.setQuestions(challenge.collectAllQuestions().toArray(new Question[0]));
    }

    @Override
    public void reset() {

        descriptionView.clearContent();
    }

    protected void initLayout() {

        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(descriptionView, descriptionParams);
    }

    protected DaimonHTMLMCDescriptionWebView getDescriptionView() {

        return descriptionView;
    }
}
