/*
 * Builds a multiple-choice challenge whose question is an HTML view and whose result shows the
 * answer in an AnswerHtmlPresenter on a pooled WebView. It inherits the instruction dialog, the
 * effect-view flag and the survival parameters from MCQuestionChallengeActivityBuilder. It
 * replaces the question holder, the content generator and the result view holder. The answer
 * view's height, weight and margins all come from resources, so they can vary by device
 * configuration without code changes.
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
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.challenge.result.HtmlResultContent
import jp.co.renmeto.quiz_kit.challenge.html.AnswerHtmlPresenter
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.WebViewPool
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.util.U

class KoreanWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Replaces the MCChoiceQuestionHolder that the parent builder would create.
        return HtmlMcQuestionContentViewHolder(challengeActivity, false)
    }
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ContentGenerator {
        // Replaces the parent's MaruBatsuResultContent with HtmlResultContent.
        return HtmlResultContent()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        return object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerViewHolder(context: Context, resultLayout: ViewGroup): ChallengeView {
                // Uses the pool's regular acquireWebView, unlike the GTEC builder, which takes a
                // fallback WebView.
                val presenter = AnswerHtmlPresenter(
                    challengeActivity, questionResultContentGenerator,
                    WebViewPool.getInstance(context).acquireWebView(challengeActivity)
                )
                // Height and weight both come from resources. Inside a LinearLayout, a nonzero
                // weight adds a share of the leftover space on top of this height, while a weight
                // of 0 keeps exactly this height.
                val height = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
                val bottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val lr = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                val weight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
                // The top margin is U.UI.size2Px here, whereas the GTEC builder uses 0.
                resultLayout.addView(presenter.view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight.toFloat()).apply { setMargins(lr, U.UI.size2Px, lr, bottom) })
                return presenter
            }
        }
    }
}
