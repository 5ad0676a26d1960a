/*
 * Renders a subject summary cell showing the state icon, a score line, the number of questions
 * attempted and the passing mark. createView caches the changing views in a SubjectSummaryHolder
 * tag, and bindView picks one of three states from the question counts, as the progress cells do.
 * A passed or failed icon is chosen only once every question has been attempted.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.util.U;

public class SubjectSummaryRenderer implements QKViewModelCellRenderer<StudyObject> {


    /**
     * Shared singleton; it keeps no per-cell state, so one instance can serve every list.
     */
    public static final SubjectSummaryRenderer INSTANCE = new SubjectSummaryRenderer();

    /**
     * Holds only the views bindView rewrites; the two label views styled in createView are not
     * kept.
     */
    public static class SubjectSummaryHolder {
        public TextView progressText;
        public TextView statusText;
        public ImageView image;
        public TextView passingMarkText;
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.qk_trial_subject_summary_cell, parent, false);
        SubjectSummaryHolder holder = new SubjectSummaryHolder();

        view.findViewById(R.id.qk_study_object_cell);

        holder.progressText = (TextView) view.findViewById(R.id.qk_study_object_cell_progress);
        U.UI.setAppTypefaceStyle(holder.progressText, Typeface.BOLD);

        holder.statusText = (TextView) view.findViewById(R.id.qk_study_object_cell_status);
        U.UI.setAppTypefaceStyle(holder.statusText, Typeface.BOLD);

        holder.image = (ImageView) view.findViewById(R.id.qk_study_object_cell_image);

        holder.passingMarkText = (TextView) view.findViewById(R.id.qk_study_object_cell_passing_marK_score);
        U.UI.applyAppTypeface(holder.passingMarkText);

        // These labels are only styled here and never rebound, so they need no holder field.
        TextView progressTipText = view.findViewById(R.id.qk_study_object_cell_progress_tip);
        U.UI.setAppTypefaceStyle(progressTipText, Typeface.BOLD);

        TextView statusTipText = view.findViewById(R.id.qk_study_object_cell_status_tip);
        U.UI.setAppTypefaceStyle(statusTipText, Typeface.BOLD);

        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View view, CellViewModel<StudyObject> cellViewModel, int position) {
        // The view must come from createView, or the holder cast fails.
        SubjectSummaryHolder holder = (SubjectSummaryHolder) view.getTag();
        // Throws ClassCastException unless the view model holds a Subject.
        Subject s = (Subject)cellViewModel.getStudyObject();
        int questionCount = s.getQuestionsCount();
        int questionChallenged = s.getChallengedQuestionsCount();
        int passMark = s.getPassingMarkScore();
        int totalScore = s.getMaxScore();

        if (questionChallenged == 0) {
            // 未着手
            holder.image.setImageResource(R.drawable.qk_challenge_list_test_quiz);
            holder.statusText.setText(String.format(Locale.JAPAN, "-- / %d点", totalScore));
        } else {
            // A score equal to passMark counts as passed, for example 70 with a mark of 70.
            if (questionChallenged == questionCount) {
                // クリア
                int score = s.getScore();
                boolean passed = score >= passMark;
                holder.image.setImageResource(passed ? R.drawable.qk_trial_challenge_list_passed : R.drawable.qk_trial_challenge_list_failed);

                holder.statusText.setText(String.format(Locale.JAPAN, "%d点 / %d点", score, totalScore));
            } else {
                // 挑戦中
                holder.image.setImageResource(R.drawable.qk_challenge_list_test_quiz);
                holder.statusText.setText(String.format(Locale.JAPAN, "挑戦中 / %d点", totalScore));
            }
        }

        // 進捗
        holder.progressText.setText(String.format(Locale.JAPAN, "%d問 / %d問", questionChallenged, questionCount));
        // 合格基準点
        holder.passingMarkText.setText(String.format(Locale.JAPAN, "  (合格基準点%d点)", passMark));
    }

}
