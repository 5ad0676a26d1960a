/*
 * Supplies a fixed "more apps" cell for the study list. The factory inherits its selection
 * behaviour from MoreAppsViewModel and swaps in a renderer that fills in the whole cell when the
 * view is created. Nothing in the cell depends on position or model, so bindView has nothing to
 * update.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class SpecialCellFactory(clickLocker: ClickLocker) : MoreAppsViewModel(clickLocker) {

    override fun getCellRenderer(): QKViewModelCellRenderer<StudyObject> = SpecialCellRenderer()

    private class SpecialCellRenderer : QKViewModelCellRenderer<StudyObject> {

        override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): View {
            val view = layoutInflater.inflate(R.layout.qk_study_object_special_cell, parent, false)
            // The safe call skips the background when the layout has no inner cell view.
            view.findViewById<View?>(R.id.qk_study_object_cell)?.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)
            val iconImageView = view.findViewById<ImageView>(R.id.qk_study_object_cell_image)
            if (iconImageView != null) {
                val resources = iconImageView.context.resources
                val packageName = iconImageView.context.packageName
                // The drawable is looked up by name at runtime. getIdentifier returns 0 when no
                // such resource exists, and in that case the icon is left as inflated.
                val iconResId = resources.getIdentifier("qk_challenge_list_developer_more_apps", "drawable", packageName)
                if (iconResId > 0) iconImageView.setBackgroundResource(iconResId)
            }

            val nameTextView = view.findViewById<TextView?>(R.id.qk_study_object_cell_name)
            if (nameTextView != null) {
                nameTextView.setTextColor(ContextCompat.getColor(parent.context, R.color.qk_challenge_list_special_cell_text_color))
                nameTextView.setText(R.string.qk_play_more_apps)
            }

            return view
        }

        override fun bindView(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {

        }
    }
}
