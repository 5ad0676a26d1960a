/*
 * Adapts Shikaku challenges to MathJax: the question content, the result text and the answer web
 * view all come from MathJax-aware classes, while ShikakuQuestionChallengeActivityBuilder and its
 * parents supply the rest.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import mathjax.MathJaxViewFactory
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuMathJaxResultContentGenerator

class ShikakuMathJaxQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {
  /**
   * Passes the inherited isDescriptionViewRenderQuestionIndex, which is true in
   * ShikakuQuestionChallengeActivityBuilder, together with the MathJax layout.
   */
  override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
      HTMLMCQuestionContentViewHolder.createMathJaxWithLayout(challengeActivity
          , R.layout.qk_challenge_html_mc_math_jax_question_content, isDescriptionViewRenderQuestionIndex)

  override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator = ShikakuMathJaxResultContentGenerator()

  /**
   * Replaces the inherited answer web view with one created by MathJaxViewFactory for the given
   * context.
   */
  override fun provideAnswerHTMLQuestionWebView(context: Context): HTMLQuestionWebView = MathJaxViewFactory.createWebView(context)
}
