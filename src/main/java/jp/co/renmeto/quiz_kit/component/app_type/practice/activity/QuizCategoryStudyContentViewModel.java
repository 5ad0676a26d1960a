/*
 * A cell that hands all its behaviour to the quiz category's study content manager. The manager
 * supplies the online-check flag and offline prompt, the cell renderer and the action that opens
 * the content. PracticeChallengeListActivity only creates this cell when that manager is not
 * NullStudyContentManager.I.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel2;

public class QuizCategoryStudyContentViewModel extends StudyObjectViewModel2 {
    QuizCategory quizCategory;

    public QuizCategoryStudyContentViewModel(QuizCategory quizCategory, ClickLocker clickLocker) {
        // The category is used here before the field is set, so a null category fails at
        // construction.
        super(clickLocker, quizCategory.getStudyContentManager().isCheckOnline(), quizCategory.getStudyContentManager().offlinePromptMessageResourceID());
        this.quizCategory = quizCategory;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        // The manager decides how the cell looks, so different content kinds can render
        // differently.
        return quizCategory.getStudyContentManager().createChallengeListCellRenderer();
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

        // The manager opens the content itself, given the category and the current activity.
        quizCategory.getStudyContentManager().openStudyContent(quizCategory, activity);
    }

    @Override
    public StudyObject getStudyObject() {
        return quizCategory;
    }
}
