/*
 * Provides a QuestionCellViewRenderer that renders nothing: newView returns a bare empty View, the
 * holder is a plain QuestionCellViewHolder, setViewToHolder and both bind methods ignore their
 * arguments, and no layout is involved.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import generator.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

object NullQuestionCellViewRenderer : QuestionCellViewRenderer(false) {

    override fun newView(activity: Activity, parent: ViewGroup): View {
        return View(activity)
    }

    /**
     * Zero is returned in place of a layout resource id, since newView builds its View directly
     * rather than inflating a row layout.
     */
    override val questionRowResourceId: Int
        get() = 0

    override fun newQuestionCellViewHolder(): QuestionCellViewHolder {
        return QuestionCellViewHolder()
    }

    override fun setViewToHolder(view: ViewGroup, holder: QuestionCellViewHolder) {}
    
    override fun bindView(view: View, activity: Activity, challengeService: ChallengeService, 
                         questionResultContentGenerator: QuestionResultContentGenerator, userChoice: UserChoice) {
        // No-op
    }
    
    override fun bindUserChoiceToHolder(activity: Activity, challengeService: ChallengeService,
                                       questionResultContentGenerator: QuestionResultContentGenerator, 
                                       userChoice: UserChoice, holder: QuestionCellViewHolder) {
        // No-op
    }
}
