/*
 * Splits the question area into two parts: the shared description web view on top, showing text
 * without choices, and a pager of per-question choice pages below. A done button sits over the
 * description's bottom-right corner. The pager asks for its height, and the description takes
 * whatever remains of this view's height. Choice collection is redirected to the pager, and the
 * done button is shown when a height arrives and flashes once every page is answered.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.view.FlashingButton;

/**
 * HTML方の形式での選択問題の解答表示用のviewクラスです。<br>
 */
public class DaimonHTMLMCSplitQuestionDescriptionView extends DaimonHTMLMCQuestionDescriptionView implements DaimonHTMLMCQuestionPagerView.QuestionPagerListener{

    private LinearLayout.LayoutParams questionsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
    private DaimonHTMLMCQuestionPagerView questionsPager;
    /**
     * This field and descriptionContainer are assigned inside initLayout during the super
     * constructor. They carry no initializer, so the values set there are kept; questionsParams,
     * by contrast, is initialized after the super constructor.
     */
    private LinearLayout.LayoutParams descriptionParams;
    private RelativeLayout descriptionContainer;
    private FlashingButton doneButton;

    public DaimonHTMLMCSplitQuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        questionsPager = new DaimonHTMLMCQuestionPagerView(context, attrs, this);
        addView(questionsPager, questionsParams);
    }

    @Override
    public void drawContent(Canvas canvas, boolean isDrawBackground) {

    }

    /**
     * Gives the pager the requested height and the description the rest of this view's height,
     * e.g. 1200 px total and 400 requested give 800 and 400. Nothing changes when the pager
     * already has that height.
     */
    private void setQuestionsViewHeight(int height) {

        if (questionsPager.getHeight() == height) {

            return;
        }

        descriptionParams.height = getHeight() - height;
        questionsParams.height = height;

        descriptionContainer.setLayoutParams(descriptionParams);
        questionsPager.setLayoutParams(questionsParams);
    }

    @Override
    public void onChallengeStarted(Challenge challenge) {
        super.onChallengeStarted(challenge);

        // The pager gets 1 px and the description the rest until the first page reports its
        // height.
        setQuestionsViewHeight(1);
        questionsPager.loadChallenge(challenge);
    }

    @Override
    protected void initLayout() {
        // Runs during the super constructor. The description web view is told to omit choices
        // before it is wrapped in a container that later also holds the done button.
        getDescriptionView().setHasChoices(false);

        descriptionContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        descriptionContainer.addView(getDescriptionView(), descriptionParams);

        this.descriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        addView(descriptionContainer, this.descriptionParams);
    }

    public FlashingButton getDoneButton() {
        return doneButton;
    }

    public void setDoneButton(FlashingButton doneButton) {
        this.doneButton = doneButton;

        int buttonSize = getContext().getResources().getDimensionPixelSize(R.dimen.qk_button_size);
        int marginSpace = getContext().getResources().getDimensionPixelOffset(R.dimen.qk_padding_s);
        RelativeLayout.LayoutParams donePageButtonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        donePageButtonParams.bottomMargin = marginSpace;
        donePageButtonParams.rightMargin = marginSpace;
        donePageButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        donePageButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.doneButton.setLayoutParams(donePageButtonParams);

        this.doneButton.setVisibility(GONE);
        descriptionContainer.addView(this.doneButton);

    }

    @Override
    public void onChallengeUpdated(Challenge challenge) {

        if (doneButton != null) {
            doneButton.setVisibility(VISIBLE);
            doneButton.stopFlashing();
        }
    }

    @Override
    public void onHeightRequested(DaimonHTMLMCQuestionPagerView pagerView, final int height) {

        // Posted to the main looper because the request can come from a JavaScript bridge callback
        // off the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setQuestionsViewHeight(height);
                if (doneButton.getVisibility() == GONE) {
                    doneButton.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    public void onAllAnswered(DaimonHTMLMCQuestionPagerView pagerView) {

        if (doneButton != null) {
            doneButton.startFlashing();
        }
    }

    /**
     * The description web view has no radio inputs here, so choices are read from the pager's
     * pages.
     */
    @Override
    public void collectUserChoices(DaimonHTMLMCDescriptionWebView.UserChoicesCallback onCollectFinished) {

        questionsPager.collectUserChoices(onCollectFinished);
    }

}
