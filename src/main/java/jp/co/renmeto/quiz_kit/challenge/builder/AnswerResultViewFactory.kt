/*
 * Supplies the answer view for the drill result screen. It inflates the manual-answer layout into
 * the parent and wraps it in an AnswerResultView that shares the inherited contentGenerator. The
 * text weight is set to 0.5 before the view is returned.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.challenge.ChallengeView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder

class AnswerResultViewFactory(challengeActivity: ChallengeActivity,
                              questionResultContentGenerator: ContentGenerator,
                              questionResultEffectViewHolder: QuestionResultEffectViewHolder) : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {

    override fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeView {
        // Because inflate is given a non-null root, it attaches the layout to parent and returns
        // parent itself. The ids are therefore looked up inside the whole parent.
        val questionAndAnswerViewFactory = AnswerResultView(LayoutInflater.from(context).inflate(R.layout.qk_challenge_kanji_yomi_manual_answer, parent) as ViewGroup,
                R.id.qk_challenge_answer, R.id.qk_challenge_answer_text, R.id.qk_challenge_answer_image, contentGenerator)
        questionAndAnswerViewFactory.setTextWeight(0.5f)
        return questionAndAnswerViewFactory
    }
}
