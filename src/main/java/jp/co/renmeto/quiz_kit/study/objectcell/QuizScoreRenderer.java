/*
 * Renders a quiz's progress cell with no total-score bars. The allotment label pairs the
 * category's per-question points with this quiz's question count.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * The default constructor leaves totalScore at 0, so the base and space bars are never looked up
 * or resized.
 */
public class QuizScoreRenderer extends StudyObjectCellRenderer<Quiz> implements QKViewModelCellRenderer<Quiz> {

    @Override
    public void bindAllotmentText(TextView allotmentView, Quiz quiz) {
        // The per-question score comes from the parent category, since the quiz itself supplies
        // only its question count.
        allotmentView.setText(String.format(Locale.JAPAN, "%d点 x %d問", quiz.getQuizCategory().getQuestionScore(), quiz.getQuestionsCount()));
    }

    @Override
    public void bindView(View view, CellViewModel<Quiz> quizCellViewModel, int position) {
        bindCell(view, quizCellViewModel.getStudyObject(), position);
    }

}
