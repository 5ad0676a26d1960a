/*
 * Renders a quiz list cell: a name and a stamp image, optionally tinted and backed by a style. The
 * stamp reflects how many times the quiz has been answered perfectly. Below one, it falls back to
 * an image cycled by list position from the environment style's array. createView caches the views
 * in a QuizCellHolder tag, bindView reads it back, and subclasses can replace the stamp choice by
 * overriding applyStamp.
 */
package jp.co.renmeto.quiz_kit.study.quizcell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public class QuizCellRenderer implements QKViewModelCellRenderer<Quiz> {
    /**
     * May be null, in which case createView leaves the text colour and background as inflated.
     */
    private QKStyle style = null;
    private int[] stampResIds;

    public QuizCellRenderer(QKStyle style) {
        super();
        this.style = style;
        // Read from the global environment style, not from the style argument, and only once, at
        // construction.
        stampResIds = QuizEnvironment.getInstance().getStyle().drillChallengeListQuizImageResIDs();
    }

    protected static class QuizCellHolder {
        public View container;
        public ImageView image;
        public TextView name;
    }

    /**
     * Tiers are checked from highest down: 3 or more gives master, 2 perfect, 1 good, and 0 or any
     * other value falls through to the cycled image.
     */
    protected void applyStamp(QuizCellHolder holder, Quiz quiz, int position) {
        // 満点回数に応じてスタンプを切り替える
        if (holder.image != null) {
            if (quiz.getMantenCount() >= 3) {
                holder.image.setImageResource(R.drawable.qk_challenge_list_stamp_master);
            } else if (quiz.getMantenCount() == 2) {
                holder.image.setImageResource(R.drawable.qk_challenge_list_stamp_perfect);
            } else if (quiz.getMantenCount() == 1) {
                holder.image.setImageResource(R.drawable.qk_challenge_list_stamp_good);
            } else {
                // Index is position modulo length. With 4 ids, positions 0..3 give
                // indexes 0,1,2,3, so every entry is picked in turn;
                // the index always stays within the array.
                holder.image.setImageResource(stampResIds[position % stampResIds.length]);
            }
        }
    }
    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.qk_quiz_cell, parent, false);
        QuizCellHolder holder = new QuizCellHolder();

        holder.container = view.findViewById(R.id.qk_quiz_cell);
        holder.image = (ImageView) view.findViewById(R.id.qk_quiz_cell_quiz_image_view);
        holder.name = (TextView) view.findViewById(R.id.qk_quiz_cell_name);
        U.UI.applyAppTypeface(holder.name);

        if (style != null) {
            holder.name.setTextColor(style.textColor);
            holder.container.setBackgroundResource(style.cellBackgroundResID);
        }


        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, CellViewModel<Quiz> cellViewModel, int position) {
        Quiz quiz = cellViewModel.getStudyObject();
        QuizCellHolder holder = (QuizCellHolder) view.getTag();
        // Skips views whose tag is not set, for example views not produced by createView.
        if (holder == null) return;
        this.applyStamp(holder, quiz, position);

        if (holder.name != null) {
            U.UI.setTextIfHtmlEnabled(holder.name, quiz.getName());
        }

  }


}
