/*
 * Shows study cells in a GridView found lazily by R.id.qk_study_cells, filled once from initWindow
 * and redrawn in place.
 */
package jp.co.renmeto.quiz_kit.study

import android.widget.GridView
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.R

abstract class QKGridViewViewModelListActivity<T>: StudyActivity<T>() {
    private val viewDelegate: GridView by lazy {
        findViewById<GridView>(R.id.qk_study_cells)
    }

    override fun setupViews() {
        val v = view2
        v.adapter = CellAdapter(this, initWindow())
    }

    protected val view2: GridView
        get() = viewDelegate

    override fun refreshCells() {
        val adapter = view2.adapter
        // setupViews must have set the adapter first; the cast assumes it is the CellAdapter
        // created there.
        AppKitUtils.assertNotNull(adapter)
        (adapter as StudyActivity<*>.CellAdapter).notifyDataSetChanged()
    }
}
