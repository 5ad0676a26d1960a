/*
 * Backs a study screen with a ListView whose adapter is built once from initWindow in setupViews.
 * refreshCells only redraws the existing rows through that adapter.
 */
package jp.co.renmeto.quiz_kit.study;

import android.widget.ListView;

import jp.co.renmeto.quiz_kit.R;

public abstract class ListStudyActivity<T> extends StudyActivity<T> {

    private ListView listView;

    @Override
    protected void refreshCells() {
        listView.invalidateViews();
    }

    @Override
    protected void setupViews() {
        listView = (ListView)findViewById(R.id.qk_study_cells);
        listView.setScrollingCacheEnabled(false);

        CellAdapter adapter = new CellAdapter(this, initWindow());
        this.listView.setAdapter(adapter);
    }
}
