/*
 * Extends the card drill builder so that the answer on the result screen is rendered as HTML. The
 * result holder is a DrillQuestionResultViewHolder whose createAnswerViewHolder builds an
 * AnswerHtmlPresenter around a WebView from WebViewFactory. It sizes the presenter's view from
 * dimension resources and adds it to the answer layout it is given. The question description view
 * becomes an AnswerQuestionDescriptionView.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeView;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionView;
import jp.co.renmeto.quiz_kit.challenge.html.AnswerHtmlPresenter;
import jp.co.renmeto.quiz_kit.challenge.html.AnswerQuestionDescriptionView;
import jp.co.renmeto.quiz_kit.challenge.html.WebViewFactory;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * A builder class for assembling questions for card drill and answering screens,
 * rendering the answer in a WebView.
 */

public class HTMLCardDrillQuestionChallengeActivityBuilder extends CardDrillQuestionChallengeActivityBuilder {

	@Override
	public QuestionResultViewHolder buildQuestionResultViewHolder(
		final ChallengeActivity activity,
		QuestionResultEffectViewHolder questionResultEffectView) {
        // The anonymous subclass changes only how the answer view is made; the same builder
        // generator goes to both the holder and the presenter.
        return new DrillQuestionResultViewHolder(activity,
                getQuestionResultContentGenerator(),
                questionResultEffectView) {
            @Override
            protected ChallengeView createAnswerViewHolder(Context context, ViewGroup layoutAnswerView) {
                // The outer-class qualified this makes it explicit that the generator is the
                // builder's, not a member of the anonymous holder.
                AnswerHtmlPresenter ret = new AnswerHtmlPresenter(activity,
                        HTMLCardDrillQuestionChallengeActivityBuilder.this.getQuestionResultContentGenerator(),
                        WebViewFactory.getInstance(context).createWebView(activity));
                int layoutHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height);
                int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom);
                int marginLeftRight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight);
                int layoutWeight = context.getResources().getInteger(R.integer.qk_challenge_question_result_answer_layout_weight);
                // Width fills the parent, height is the resource value, and the weight lets a
                // LinearLayout parent give the view a share of any spare space.
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                layoutHeight,
                                layoutWeight);
                // The sides and bottom use dimension resources, while the top margin is
                // U.UI.size2Px.
                lp.setMargins(marginLeftRight, U.UI.size2Px, marginLeftRight, marginBottom);
                // The view is attached here, so the ChallengeView returned is already inside
                // layoutAnswerView.
                layoutAnswerView.addView(ret.getView(), lp);
                return ret;
            }
        };
	}

	@Override
    protected QuestionView createQuestionDescriptionView(Context context) {
        // Replaces the card drill description view; the inherited content holder uses whatever
        // this returns.
        return new AnswerQuestionDescriptionView(context);
	}

}
