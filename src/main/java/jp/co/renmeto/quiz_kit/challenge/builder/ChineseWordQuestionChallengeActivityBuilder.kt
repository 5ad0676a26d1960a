/*
 * Multiple-choice builder whose question area and answer panel both draw through WebViews, with
 * result text from a new HtmlResultContent. The answer panel comes from an anonymous
 * DrillQuestionResultViewHolder. Its createAnswerViewHolder takes a pooled WebView, wraps it in an
 * AnswerHtmlPresenter, sizes it from resources and adds it to the parent.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeView
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.AnswerHtmlPresenter
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.WebViewPool
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.challenge.result.HtmlResultContent
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.util.U

/**
 * 中国語をレンダリングする必要のあるMCQuizAppの設定クラス.
 */
class ChineseWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HtmlMcQuestionContentViewHolder(challengeActivity, true)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ContentGenerator {
        // A new instance is made per call, unlike the shared plain-text content of the button
        // builder.
        return HtmlResultContent()
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return object : DrillQuestionResultViewHolder(challengeActivity,
            questionResultContentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeView {
                // The this@ label reads the builder's questionResultContentGenerator rather than
                // any same-named member the anonymous subclass may inherit. The WebView comes from
                // the per-context pool instead of being created here.
                val presenter = AnswerHtmlPresenter(challengeActivity,
                    this@ChineseWordQuestionChallengeActivityBuilder.questionResultContentGenerator,
                    WebViewPool.getInstance(context).acquireWebView(challengeActivity))
                val answerHeight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
                val answerMarginBottom =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val answerMarginLeftRight =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                val answerWeight =
                    context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
                // Height is a fixed dimension while the weight comes from an integer resource, so
                // in a vertical LinearLayout parent the panel gets that height plus its weighted
                // share of any leftover space.
                val params =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        answerHeight,
                        answerWeight.toFloat())
                params.setMargins(answerMarginLeftRight,
                    U.UI.size2Px,
                    answerMarginLeftRight,
                    answerMarginBottom)
                // The view is attached here and the presenter returned, so the caller receives it
                // already in the hierarchy.
                parent.addView(presenter.view, params)
                return presenter
            }
        }
    }
}
