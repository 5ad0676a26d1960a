/*
 * Draws a numbered grid cell for a quiz that shows whether it was passed, failed or not yet
 * played, along with its score. createView inflates the layout and stores a ViewHolder in the
 * view's tag. bindView reads that tag back, so any view passed to bindView must come from
 * createView. The renderer holds no per-cell state, and one shared instance is exposed through the
 * companion.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class ChallengeGridCellRenderer : QKViewModelCellRenderer<Quiz> {

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.qk_quiz_grid_cell, parent, false)
        view.tag = ViewHolder(view)
        return view
    }

    override fun bindView(view: View, viewModel: CellViewModel<Quiz>, i: Int) {
        val quiz = viewModel.studyObject ?: return
        val context = view.context
        val resources = context.resources
        val viewHolder = view.tag as ViewHolder
        // The position is zero-based, so cell 0 shows "1".
        viewHolder.numberView.text = "" + (i + 1)
        // A quiz with no challenged questions is shown as unplayed, with "--- 点".
        if (0 < quiz.challengedQuestionsCount) {
            // Float division is truncated to an integer; 7 cleared out of 9 gives 77.7, which
            // becomes 77 and counts as failed. If answerCount is 0, the result is Infinity (toInt
            // gives Int.MAX_VALUE) or NaN (toInt gives 0).
            val score = (quiz.clearedQuestionsCount.toFloat() / quiz.answerCount.toFloat() * 100).toInt()
            // A score of 80 or more counts as passed
            if (80 <= score) {
                viewHolder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_passed)
                viewHolder.textView.setTextColor(resources.getColor(R.color.qk_challenge_grid_quiz_cell_text_passed_color))
            } else {
                viewHolder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_failed)
                viewHolder.textView.setTextColor(resources.getColor(R.color.qk_challenge_grid_quiz_cell_text_failed_color))
            }
            viewHolder.textView.text = "$score 点"
        } else {
            viewHolder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_play)
            viewHolder.textView.setTextColor(resources.getColor(R.color.qk_challenge_grid_quiz_cell_text_play_color))
            viewHolder.textView.text = "--- 点"
        }
    }

    /**
     * Keeps the three child views so bindView does not search the layout on every bind; the !!
     * makes construction throw at once if the layout lacks one of the ids.
     */
    inner class ViewHolder(view: View) {
        val numberView: TextView
        val imageView: ImageView
        val textView: TextView

        init {
            numberView = view.findViewById<View>(R.id.qk_quiz_cell_number)!! as TextView
            imageView = view.findViewById<View>(R.id.qk_quiz_cell_quiz_image)!! as ImageView
            textView = view.findViewById<View>(R.id.qk_quiz_cell_text)!! as TextView
        }
    }

    companion object {

        /**
         * A single instance serves every cell, since bindView takes all of its data from its
         * arguments.
         */
        private val INSTANCE = ChallengeGridCellRenderer()

        val instance: ChallengeGridCellRenderer
            get() = INSTANCE
    }
}
