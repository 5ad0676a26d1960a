/*
 * Adapts one SurvivalRanking to a grid cell. The item hands out a RankingCellRenderer that carries
 * the category style. createView inflates the cell, gathers its text views into a
 * RankingCellHolder kept as the view's tag, and applies the app typeface. bindView reads that tag
 * back and fills in the rank number, name and points, colouring them when a style is present.
 * Selecting a cell does nothing.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public class SurvivalRankingItem extends CellViewModel<SurvivalRanking> {

    SurvivalRanking ranking;
    QKStyle style;
    /**
     * style may be null; the renderer then leaves the layout's own colours.
     */
    public SurvivalRankingItem(SurvivalRanking ranking, ClickLocker clickLocker, QKStyle style) {
        super(clickLocker);
        this.ranking = ranking;
        this.style = style;
    }
    @Override
    public QKViewModelCellRenderer<SurvivalRanking> getCellRenderer() {
        // Builds a new renderer on every call, each holding the same style.
        return new RankingCellRenderer(style);
    }

    @Override
    public SurvivalRanking getStudyObject() {
        return ranking;
    }

    /**
     * Empty, so tapping a ranking cell has no effect.
     */
    @Override
    public void onSelect(androidx.fragment.app.FragmentActivity host) {

    }

    /**
     * Holds the looked-up child views so bindView does not search the layout each time.
     */
    public static class RankingCellHolder {
        public TextView indexText;
        public TextView scoreText;
        public TextView titleText;
        public View container;
    }

    public static class RankingCellRenderer implements QKViewModelCellRenderer<SurvivalRanking> {
        QKStyle style;
        public RankingCellRenderer(QKStyle style){
            this.style = style;
        }
        @Override
        public View createView(ViewGroup parent, LayoutInflater inflater) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.qk_style_survival_ranking_study_object_cell, parent, false);
            RankingCellHolder holder = new RankingCellHolder();
            holder.container = view.findViewById(R.id.qk_study_object_cell);
            holder.indexText = (TextView)view.findViewById(R.id.qk_study_object_cell_index);
            holder.scoreText = (TextView)view.findViewById(R.id.qk_study_study_quiz_category_param_score_value);
            holder.titleText = (TextView)view.findViewById(R.id.qk_study_study_quiz_category_param_title_value);

            U.UI.applyAppTypeface(holder.indexText);
            U.UI.applyAppTypeface(holder.scoreText);
            U.UI.applyAppTypeface(holder.titleText);

            // bindView casts this tag back, so it only works with views made by createView.
            view.setTag(holder);

            return view;
        }

        @Override
        public void bindView(View view, CellViewModel<SurvivalRanking> item, int position) {
            RankingCellHolder holder = (RankingCellHolder)view.getTag();

            SurvivalRanking ranking = item.getStudyObject();
            // position is zero-based: the first cell shows "1.".
            holder.indexText.setText(String.format("%d.", position + 1));
            holder.titleText.setText(ranking.getName());
            holder.scoreText.setText(ranking.getPointString());

            // Without a style, text colours and background stay as the layout defines them.
            if(style != null) {
                holder.indexText.setTextColor(style.textColor);
                holder.scoreText.setTextColor(style.textColor);
                holder.titleText.setTextColor(style.textColor);
                holder.container.setBackgroundResource(style.cellBackgroundResID);
            }
        }
    }
}
