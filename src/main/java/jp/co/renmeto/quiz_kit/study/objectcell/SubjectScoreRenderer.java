/*
 * Renders a subject's progress cell with the shared layout but no total-score bars and a hidden
 * allotment label. The icons differ from the base ones: the test icon while pending, and a passed
 * or failed icon once every question is done.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class SubjectScoreRenderer extends StudyObjectCellRenderer<Subject> implements QKViewModelCellRenderer<StudyObject> {
    public SubjectScoreRenderer() {
        // Passes 0 as totalScore, so the base and space bars are skipped.
        super();
    }

    @Override public int getPendingIconResId(Subject item) {
        return R.drawable.qk_challenge_list_test_quiz;
    }
    @Override public int getFinishedIconResId(Subject item) {
        // A score equal to the passing mark counts as passed; for example, 60 against a mark of 60
        // gives the passed icon.
        boolean passed = item.getScore() >= item.getPassingMarkScore();
        return  passed ? R.drawable.qk_trial_challenge_list_passed : R.drawable.qk_trial_challenge_list_failed;
    }

    @Override
    public void bindAllotmentText(TextView allotmentView, Subject item) {
        // INVISIBLE rather than GONE keeps the label's space in the layout, so cell geometry
        // matches the other renderers.
        allotmentView.setVisibility(View.INVISIBLE);  // 見えない
    }

    @Override
    public void bindView(View convertView, CellViewModel<StudyObject> cellViewModel, int position) {
        Subject subject = (Subject)cellViewModel.getStudyObject();

        bindCell(convertView, subject, position);
    }
}
