/*
 * Provides a single-question page for the pager: it shows one question's radio list without a
 * description and talks to the page through a JavaScript bridge named appHandler. The page reports
 * its body height, which is converted to pixels and passed to the listener when it changes. The
 * first radio click on the page notifies the listener once.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.webkit.JavascriptInterface;

import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.U;

public class DaimonHTMLMCQuestionWebView extends DaimonHTMLMCDescriptionWebView {

    private Question question;
    private int index;
    private int viewHeight;
    private boolean heightReported;
    private QuestionWebViewListener listener;
    private boolean awaitingSelection;

    public DaimonHTMLMCQuestionWebView(Context context, Question question, int index, QuestionWebViewListener listener) {
        super(context);

        this.question = question;
        this.index = index;
        this.viewHeight = 0;
        this.listener = listener;
        this.heightReported = false;

        // Turns off description mode, which means no extra description, the no-padding classes and
        // the second background colour.
        setHasDescription(false);
        awaitingSelection = true;

        // Registered in the constructor, before loadQuestion loads the page, since a bridge object
        // becomes visible only to pages loaded after it is added.
        addJavascriptInterface(this, "appHandler");
        enqueueScript("appHandler.heightUpdated(document.body.offsetHeight);");
    }

    @Override
    protected String getCollectScript() {
        return super.getCollectScript() +
                "function radioButtonSelected(radioButton) {\n" +
                "  appHandler.radioButtonSelected();\n" +
                "}\n";
    }

    public void loadQuestion() {

        setQuestions(new Question[]{question});
    }

    public int getAt() {

        return index;
    }

    public int getQuestonViewHeight() {

        return viewHeight;
    }

    @JavascriptInterface
    public void heightUpdated(int heightDp) {

        // Non-positive heights are ignored. A first report of 120 dp sets viewHeight to
        // dpToPx(120) and notifies with isFirstReport true; a repeat of the same value notifies
        // nothing.
        if (heightDp <= 0) {
            return;
        }

        int height = U.UI.dpToPx(heightDp);
        boolean isFirstReport = !heightReported;
        boolean changed = height != viewHeight;
        viewHeight = height;
        heightReported = true;
        if (changed) {
            listener.onHeightChanged(DaimonHTMLMCQuestionWebView.this, isFirstReport);
        }
    }

    @JavascriptInterface
    public void radioButtonSelected() {
        // Only the first selection is reported, so each page adds at most one to the pager's
        // answered count.
        if (awaitingSelection) {
            awaitingSelection = false;
            listener.onQuestionSelected(DaimonHTMLMCQuestionWebView.this);
        }

    }

    @Override
    protected String onPageReady() {
        return "onclick='radioButtonSelected(this);'";
    }

    interface QuestionWebViewListener {
        void onHeightChanged(DaimonHTMLMCQuestionWebView view, boolean isReportFirstTime);
        void onQuestionSelected(DaimonHTMLMCQuestionWebView view);
    }
}
