/*
 * Base renderer for study-object progress cells. createView inflates the shared layout and caches
 * its child views in a ProgressCellHolder stored as the view's tag. bindCell reads that tag back
 * and, from the object's scores and question counts, chooses one of three states (not started, in
 * progress, cleared), each with its own icon and score text. It then sizes the score bars by
 * layout weight, and subclasses supply the allotment label and may override the icons.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.util.U;

public abstract class StudyObjectCellRenderer<T extends StudyObject> {
    /**
     * Denominator for the base/space bars; 0 or less disables them in both createView and
     * bindCell.
     */
    private int totalScore = 0;
    /**
     * Lazily cached bar height in pixels, loaded on the first bind and then shared by every cell
     * this renderer binds.
     */
    int barHeight = 0;

    public StudyObjectCellRenderer() { this(0);}

    public StudyObjectCellRenderer(int totalScore) {
        this.totalScore = totalScore;
    }

    public View createView(ViewGroup parent, LayoutInflater inflater) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.qk_trial_study_object_cell, parent, false);
        ProgressCellHolder holder = new ProgressCellHolder();

        holder.rootView = view.findViewById(R.id.qk_study_object_cell);

        holder.nameText = (TextView) view.findViewById(R.id.qk_study_object_cell_name);
        U.UI.setAppTypefaceStyle(holder.nameText, Typeface.BOLD);

        holder.bottomCell = view.findViewById(R.id.qk_study_object_cell_bar_red);
        holder.subCell = view.findViewById(R.id.qk_study_object_cell_bar_grey);

        // Same guard as in bindCell, which is the only place these two bars are used.
        if (this.totalScore > 0) {
            holder.baseBar = view.findViewById(R.id.qk_study_object_cell_bar_base);
            holder.spaceBar = view.findViewById(R.id.qk_study_object_cell_bar_space);
        }

        holder.image = (ImageView) view.findViewById(R.id.qk_study_object_cell_image);
        holder.valueText = (TextView) view.findViewById(R.id.qk_study_object_cell_status);
        U.UI.applyAppTypeface(holder.nameText);

        holder.allotmentView = (TextView) view.findViewById(R.id.qk_study_object_cell_allotment);
        U.UI.applyAppTypeface(holder.allotmentView);

        // bindCell depends on this tag; binding a view not made here fails the ProgressCellHolder
        // cast.
        view.setTag(holder);
        return view;
    }


    /**
     * Overridable hook used for both the not-started and in-progress states.
     */
    public int getPendingIconResId(T item) {
        return R.drawable.qk_trial_challenge_list_play;
    }

    public int getFinishedIconResId(T obj) {
        return R.drawable.qk_trial_challenge_list_finished;
    }

    public void bindCell(View view, T obj, int position) {
        ProgressCellHolder holder = (ProgressCellHolder) view.getTag();
        TextView nameText = holder.nameText;
        U.UI.setTextIfHtmlEnabled(nameText, obj.getShortName());
        int score = obj.getScore();
        int maxScore = obj.getMaxScore();
        int quizChallenged = obj.getChallengedQuestionsCount();
        int quizCount = obj.getQuestionsCount();

        // State is chosen from counts alone: 0 challenged means not started, challenged equal to
        // total means cleared, and anything else means in progress. For example, 3 of 10 shows the
        // in-progress text with only the max score.
        if (quizChallenged == 0) {
            // 未着手
            holder.image.setImageResource(getPendingIconResId(obj));
            holder.valueText.setText(String.format(Locale.JAPAN, "-- / %d点", maxScore));
        } else {
            if (quizChallenged == quizCount) {
                // クリア
                holder.image.setImageResource(getFinishedIconResId(obj));
                holder.valueText.setText(String.format(Locale.JAPAN, "%d点 / %d点", score, maxScore));
            } else {
                // 挑戦中
                holder.image.setImageResource(getPendingIconResId(obj));
                holder.valueText.setText(String.format(Locale.JAPAN, "挑戦中 / %d点", maxScore));
            }
        }

        LinearLayout.LayoutParams allLp;
        LinearLayout.LayoutParams spaceLp;
        if (this.totalScore > 0) {
            if (barHeight == 0) {
                Resources r = view.getContext().getResources();
                barHeight = r.getDimensionPixelSize(R.dimen.qk_style_basic_study_object_cell_bar_layout_height);
            }
            // Fraction of all points this object is worth. For example, maxScore 30 with
            // totalScore 100 gives 0.3, so the base bar gets weight 0.3 and the space bar 0.7.
            float all = (float) maxScore / totalScore;

            // Width 0 with a weight lets the parent LinearLayout split its width by weights, so
            // the two bars always fill the row together.
            allLp = new LinearLayout.LayoutParams(0, barHeight, all);
            allLp.gravity = Gravity.CENTER;
            spaceLp = new LinearLayout.LayoutParams(0, barHeight, 1 - all);
            spaceLp.gravity = Gravity.CENTER;
            holder.baseBar.setLayoutParams(allLp);
            holder.spaceBar.setLayoutParams(spaceLp);
        }

        // Float division, so maxScore 0 yields NaN or infinity instead of throwing. For example,
        // score 24 of 30 gives 0.8: the red bar gets weight 0.8 and the grey bar 0.2.
        float ratio = (float) score / maxScore;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, ratio);
        holder.bottomCell.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1 - ratio);
        holder.subCell.setLayoutParams(lp);

        // Called last so the subclass label is applied after all shared fields are bound.
        this.bindAllotmentText(holder.allotmentView, obj);
    }

    abstract public void bindAllotmentText(TextView allotmentView, T obj);
}
