/*
 * Builds a simple multiple choice screen whose result content is HTML. Question content is an
 * MCChoiceQuestionHolder on the simple HTML layout, and results are generated by
 * HtmlResultContent. The result holder is a DrillQuestionResultViewHolder whose answer view is an
 * AnswerHtmlPresenter over a WebView taken from WebViewPool. That view is sized and attached
 * exactly as in the HTML card drill builder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeView;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.html.AnswerHtmlPresenter;
import jp.co.renmeto.quiz_kit.challenge.html_mc.WebViewPool;
import jp.co.renmeto.quiz_kit.challenge.mc.MCChoiceQuestionHolder;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;
import jp.co.renmeto.quiz_kit.challenge.result.HtmlResultContent;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * A builder for simple multiple choice quizzes whose result is rendered as HTML.
 */

public class HTMLMCSimpleQuestionChallengeActivityBuilder extends MCQuestionChallengeActivityBuilder {
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new MCChoiceQuestionHolder(activity, R.layout.qk_challenge_html_mc_simple_question_content, 4);
    }

    @Override
    protected ContentGenerator buildQuestionResultContentGenerator(ChallengeActivity activity) {
        // It is built without a challenge, so its inherited maruBatsu flag stays false and the
        // answer and user input come back as qk_header div fragments.
        return new HtmlResultContent();
    }

    /**
     * Since the answer in HTML is rendered by a WebView, the answer view is built with a WebView.
     */
    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(
            final ChallengeActivity activity,
            QuestionResultEffectViewHolder questionResultEffectView) {
        return new DrillQuestionResultViewHolder(activity,
                getQuestionResultContentGenerator(),
                questionResultEffectView) {
            @Override
            protected ChallengeView createAnswerViewHolder(Context context, ViewGroup layoutAnswerView) {
                // Unlike the card drill HTML builder, the WebView comes from
                // WebViewPool.acquireWebView rather than WebViewFactory.createWebView.
                AnswerHtmlPresenter ret = new AnswerHtmlPresenter(activity,
                        HTMLMCSimpleQuestionChallengeActivityBuilder.this.getQuestionResultContentGenerator(),
                        WebViewPool.getInstance(context).acquireWebView(activity));
                // All four sizes come from resources, so the answer area's look is changed in
                // resource files rather than here.
                int layoutHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height);
                int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom);
                int marginLeftRight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight);
                int layoutWeight = context.getResources().getInteger(R.integer.qk_challenge_question_result_answer_layout_weight);
                // The width fills the parent, the height is the resource value, and the weight
                // shares any spare space inside a LinearLayout.
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                layoutHeight,
                                layoutWeight);
                // The argument order is left, top, right, bottom; the top margin is U.UI.size2Px,
                // not a resource.
                lp.setMargins(marginLeftRight, U.UI.size2Px, marginLeftRight, marginBottom);
                // The presenter's view is added before it is returned, so the caller gets a
                // ChallengeView already placed in the layout.
                layoutAnswerView.addView(ret.getView(), lp);
                return ret;
            }
        };
    }

}
