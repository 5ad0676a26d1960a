/*
 * Builds the KoreanWord challenge on the multiple-choice builder, using an HTML multiple-choice
 * content holder and its own result content generator. The result view holder is an anonymous
 * subclass of the answer-list holder. Its answer rows are web-view-based holders that it creates
 * and adds to the given parent inside createAnswerViewHolder, so each returned holder's view is
 * already placed. Row size, margins and weight come from resources, except the top margin, which
 * comes from AudioPathResolver.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import resultcontent.KoreanWordQuestionResultContentGenerator
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.BasicQuizAnswerViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.BasicQuizWebView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HtmlMcQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.AnswerListQuestionResultViewHolder
import util.AudioPathResolver

class KoreanWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    /**
     * false is passed through unchanged to the HTML holder's second parameter.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
        HtmlMcQuestionContentViewHolder(challengeActivity, false)

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        KoreanWordQuestionResultContentGenerator()

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        // The generator is read once into a local variable so it can be passed to the superclass
        // constructor.
        val contentGenerator = questionResultContentGenerator
        return object :
            AnswerListQuestionResultViewHolder(challengeActivity, contentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerViewHolder(context: Context, parent: ViewGroup): AnswerViewHolder {
                val answerViewHolder =
                    BasicQuizAnswerViewHolder(this@KoreanWordQuestionChallengeActivityBuilder.questionResultContentGenerator, BasicQuizWebView(context))
                // Height, bottom margin and side margins are pixel sizes from dimension resources,
                // and the weight is an integer resource converted to a float for the layout.
                val height = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
                val bottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val sides = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                val weight = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight.toFloat()).apply {
                    // Left and right both use sides, and the top margin is taken from
                    // AudioPathResolver.marginTop() instead of a resource.
                    setMargins(sides, AudioPathResolver.marginTop(), sides, bottom)
                }
                // The new view is attached with the params above before returning, so the caller
                // gets a holder that is already inside parent.
                parent.addView(answerViewHolder.view, layoutParams)
                return answerViewHolder
            }
        }
    }

}
