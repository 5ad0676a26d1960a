/*
 * Base for study screens that show a list of cell view models. onCreate calls setupViews after the
 * base onCreate. Each onResume starts the study BGM, redraws the cells through refreshCells and
 * resets the ClickLocker that every cell shares through getClickLocker. CellAdapter maps the cells
 * from initWindow to rows, using each cell's renderer to create and bind its view and its
 * handleClick for taps.
 */
package jp.co.renmeto.quiz_kit.study;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.renmeto.quiz_kit.activity.BaseStudyActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public abstract class StudyActivity<T> extends BaseStudyActivity {
	private ClickLocker clickLocker = new ClickLocker();

	public ClickLocker getClickLocker() {
		return clickLocker;
	}

	protected abstract void refreshCells();
	protected abstract void setupViews();
	protected abstract List<CellViewModel<T>> initWindow();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GR.getInstance().playStudyBGM(getApplicationContext());
		refreshCells();
		clickLocker.reset();
	}

    public class CellAdapter extends BaseAdapter {

        List<CellViewModel<T>> cells;
        List<QKViewModelCellRenderer<T>> renderers;
        LayoutInflater inflater;
        /**
         * Maps each distinct cell class to a view type number in order of first appearance. For
         * cells of classes A, B, A, C it holds A=0, B=1, C=2, and getViewTypeCount returns 3.
         */
        HashMap<Class<?>, Integer> viewTypeIndices;

        /**
         * Renderers are captured per position once, here, so the cells list must keep its size and
         * order afterwards or renderers.get in getView falls out of step.
         */
        public CellAdapter(Context context, List<CellViewModel<T>> cells) {
            this.cells = cells;

            renderers = new ArrayList<QKViewModelCellRenderer<T>>(this.cells.size());
            this.inflater = LayoutInflater.from(context);

            this.viewTypeIndices = new HashMap<Class<?>, Integer>();
            int index = 0;
            for (CellViewModel<T> cell : cells) {
                renderers.add(cell.getCellRenderer());
                if (!viewTypeIndices.containsKey(cell.getClass())) {
                    viewTypeIndices.put(cell.getClass(), index++);
                }
            }
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return viewTypeIndices.get(this.cells.get(position).getClass());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CellViewModel cell = (CellViewModel) getItem(position);
            QKViewModelCellRenderer<T> renderer = renderers.get(position);
            // ListView hands back a convertView only of the same view type, that is, the same cell
            // class. A new view is therefore created only when none is recycled, and bindView then
            // updates it for this position.
            if (convertView == null) {
                convertView = renderer.createView(parent, inflater);
            }

            renderer.bindView(convertView, cell, position);

            // The listener is replaced on every call because a recycled view may now show a
            // different cell.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cell.handleClick(StudyActivity.this);
                }
            });

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeIndices.size();
        }
    }
}
