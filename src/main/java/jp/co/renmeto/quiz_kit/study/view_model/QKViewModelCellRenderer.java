package jp.co.renmeto.quiz_kit.study.view_model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cell表示(ViewModel)のレンダリング処理用インターフェース
 */
public interface QKViewModelCellRenderer<T> {
	/**
	 * 　QKCellRendererに紐付いたView(Cell)を作成して返す。ListViewのセルとして使われる。
	 * 
	 * @return ListViewに配置するViewを返す。
	 */
	View createView(ViewGroup parent, LayoutInflater inflater);

	/**
	 * 　QKCellRendererに紐付いたViewにオブジェクトを割り当て、表示内容に反映させる。ListViewのセルのスクロールなどに使われる。
	 * 
	 * @param view
	 *            アクティブなCellView
	 * @param item
	 *            表示に使うオブジェクト
	 */
	void bindView(View view, CellViewModel<T> item, int pos);
}
