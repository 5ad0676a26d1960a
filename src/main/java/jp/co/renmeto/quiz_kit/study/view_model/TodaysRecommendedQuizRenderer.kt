/*
 * Draws the cell for today's recommended quiz. createView inflates the layout, wraps its name and
 * pankuzu text views in a TodaysRecommendedQuizItem.CellHolder stored as the view's tag, and
 * applies the app typeface to the name view only. bindView then fetches today's quizzes again and
 * fills those views from the first quiz.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.util.U

class TodaysRecommendedQuizRenderer internal constructor() : QKViewModelCellRenderer<StudyObject> {

    override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): View {
        val view = layoutInflater.inflate(R.layout.qk_study_todays_recommended_quiz_cell, parent, false) as ViewGroup

        val cellView = view.findViewById<View>(R.id.qk_study_object_cell)
        val nameView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)
        val pankuzuView = view.findViewById<TextView>(R.id.qk_study_todays_recommended_quiz_cell_pankuzu)
        val cellHolder = TodaysRecommendedQuizItem.CellHolder(cellView, nameView, pankuzuView)
        U.UI.applyAppTypeface(cellHolder.getNameView())

        view.tag = cellHolder
        return view
    }

    override fun bindView(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
        val todaysQuizzes = TodaysRecommendedQuizFeature.getTodaysRecommendedQuizzes(view.context)
        // Binding stops here when there is no quiz, or just below when that quiz has no questions,
        // and in both cases the text views are left untouched.
        if (todaysQuizzes.isEmpty()) return

        val quiz = todaysQuizzes[0]
        val quizQuestions = quiz.questions
        if (quizQuestions.isEmpty()) return

        val quizQuestion = quizQuestions[0]
        val cellHolder = view.tag as TodaysRecommendedQuizItem.CellHolder
        U.UI.setTextIfHtmlEnabled(cellHolder.getNameView(), quizQuestion.normalizedPlayerSubtitle())
        // The pankuzu is wrapped in spaced parentheses, so a pankuzu X is shown as "( X )".
        U.UI.setTextIfHtmlEnabled(cellHolder.getPankuzuView(), "( " + quiz.generatePankuzu() + " )")
    }
}
