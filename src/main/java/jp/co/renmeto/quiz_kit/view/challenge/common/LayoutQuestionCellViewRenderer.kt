/*
 * Builds and fills question rows from a layout resource. newView inflates questionRowResourceId,
 * gets a holder from the subclass, fills the shared fields and stores the holder in the view's
 * tag. bindView reads that tag back, sets the result icon and bookmark, and passes the rest to
 * bindUserChoiceToHolder. The bookmark setting is read once, when the renderer is built.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import content.QuestionResultContentGenerator

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/** 問題セルのレンダラー (Layoutで作る版) */
abstract class LayoutQuestionCellViewRenderer(val layoutInflater: LayoutInflater) : QuestionCellViewRenderer(BookmarksFeature.enabled(layoutInflater.context)) {

    override fun bindView(view: View, activity: Activity, challengeService: ChallengeService, questionResultContentGenerator: QuestionResultContentGenerator, userChoice: UserChoice) {
        // The view must come from newView; a view with any other tag fails this cast.
        val holder = view.tag as QuestionCellViewHolder

        // 問題の結果を表すアイコンを変更する
        holder.resultIcon?.setImageResource(getAnswerResourceID(userChoice.answerKind))

        // ブックマークのボタンに問題を設定する
        holder.bookmarkButton?.setQuestion(userChoice.question)

        // セルに内容を表示する
        bindUserChoiceToHolder(activity, challengeService, questionResultContentGenerator, userChoice, holder)
    }

    override fun newView(activity: Activity, parent: ViewGroup): View {
        val view = layoutInflater.inflate(questionRowResourceId, parent, false) as ViewGroup

        val holder = newQuestionCellViewHolder()
        holder.view = view
        holder.resultIcon = view.findViewById(R.id.qk_question_cell_result_icon) as ImageView?
        holder.indicator = view.findViewById(R.id.qk_cell_right_button)
        holder.bookmarkButton = view.findViewById(R.id.qk_question_cell_bookmark)
        // Clearing the field as well as hiding the view makes bindView's safe call skip the
        // bookmark.
        if (!bookmarkEnabled && holder.bookmarkButton != null) {
            holder.bookmarkButton?.visibility = View.GONE
            holder.bookmarkButton = null
        }

        // The subclass fills its own fields before the holder is stored in the tag.
        setViewToHolder(view, holder)

        view.tag = holder

        return view
    }
}
