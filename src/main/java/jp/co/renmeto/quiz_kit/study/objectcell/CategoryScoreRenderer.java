/*
 * Renders a category's progress cell through the shared StudyObjectCellRenderer layout, with base
 * and space bars sized against the given total score. It adds a label of points per question times
 * the question count.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class CategoryScoreRenderer extends StudyObjectCellRenderer<QuizCategory> implements QKViewModelCellRenderer<StudyObject> {
    public CategoryScoreRenderer(int totalScore) {
        // A positive totalScore makes the base class load and size the proportional base/space
        // bars; 0 or less skips them.
        super(totalScore);
    }

    @Override
    public void bindAllotmentText(TextView allotmentView, QuizCategory qc) {
        allotmentView.setText(String.format(Locale.JAPAN, "%d点 x %d問", qc.getQuestionScore(), qc.getQuestionsCount()));
    }

    @Override
    public void bindView(View convertView, CellViewModel<StudyObject> cellViewModel, int position) {
        // The cell view model must hold a QuizCategory, or the cast throws ClassCastException.
        QuizCategory qc = (QuizCategory)cellViewModel.getStudyObject();
        bindCell(convertView, qc, position);
    }
}
