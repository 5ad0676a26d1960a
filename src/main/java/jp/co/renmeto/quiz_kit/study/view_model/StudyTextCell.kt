/*
 * Label cell renderer that, on each bind, restyles the cell with the study object's background and
 * white name text.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.graphics.Color
import android.view.View
import jp.co.renmeto.quiz_kit.model.StudyObject

class StudyTextCell(layoutResID: Int, text: String, initialImageResID: Int) : LabelCellRenderer(layoutResID, text, initialImageResID) {

    override fun bindView(view: View, viewModel: CellViewModel<StudyObject>, position: Int) {
        // The cast assumes the created view's tag holds a StudyObjectCellHolder; any other tag
        // throws ClassCastException.
        val cellHolder = view.tag as StudyObjectCellHolder
        val view = cellHolder.rootView
        view.setBackgroundResource(viewModel.studyObject.qkStyle.cellBackgroundResID)
        cellHolder.nameText.setTextColor(Color.WHITE)
    }
}
