/*
 * Sets up a challenge screen that renders both questions and answers as HTML. It supplies the
 * question content holder, an icon result effect holder with its own layout, an answer formatter,
 * and a result view holder that inserts a pooled WebView into the effect holder's container. The
 * class is open, so subclasses can replace single hooks such as the content generator. The effect
 * holder and the result view holder both read the inherited questionResultContentGenerator, so it
 * must already be built before either of them.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeView
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcAnswerDisplay
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcAnswerFormatter
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcQuestionContent
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.html_mc.WebViewPool
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.QuizCategory

open class HTMLMCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * This false value is passed on as the first flag to IconQuestionResultEffectViewHolder below.
     */
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean = false

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HtmlMcQuestionContent(challengeActivity)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder {
        // The last two flags are taken from the content generator, so the icon view follows what
        // that generator reports about showing the explanation and the user's input.
        return IconQuestionResultEffectViewHolder(challengeActivity, R.layout.qk_challenge_html_mc_icon_question_result_effect,
            isQuestionEffectViewShowOnlyMaru(),questionResultContentGenerator.isExplanationShown(), questionResultContentGenerator.isUserInputShown())
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ContentGenerator {
        return HtmlMcAnswerFormatter()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // The cast requires the effect holder's container to be a RelativeLayout; any other
        // container type throws ClassCastException when this method runs.
        val relativeLayout = questionResultEffectViewHolder.container as RelativeLayout
        return object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerViewHolder(context: Context, resultLayout: ViewGroup): ChallengeView {
                val presenter = HtmlMcAnswerDisplay(
                    challengeActivity, questionResultContentGenerator,
                    WebViewPool.getInstance(context).acquireWebView(challengeActivity)
                )
                // The view is inserted at child index 1 rather than appended, which places it just
                // after the first child in drawing order. Its height of 0 is stretched by the
                // BELOW and ABOVE rules to fill the gap between the question index view and the
                // user input view. Those two views must be children of the same RelativeLayout for
                // the rules to take effect.
                relativeLayout.addView(
                    presenter.view,
                    1,
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0
                    ).apply {
                        addRule(RelativeLayout.BELOW, R.id.qk_challenge_question_index)
                        addRule(RelativeLayout.ABOVE, R.id.qk_challenge_question_user_input)
                    })
                return presenter
            }
        }
    }

    /**
     * Description-type categories get MC_DESCRIPTION_PARAM and every other category gets
     * MC_WORD_PARAM, the same choice MCQuestionChallengeActivityBuilder makes.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return if (quizCategory.questionType.isDescription)
            SurvivalChallengeParam.MC_DESCRIPTION_PARAM else SurvivalChallengeParam.MC_WORD_PARAM
    }
}
