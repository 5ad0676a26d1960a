/*
 * A challenge-list cell that, when selected, plays the study-object select sound. It then hands
 * the activity to the application's external collaborator, which opens more applications. The
 * superclass receives true and an offline prompt message resource. The renderer is supplied by the
 * current style.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizApplication;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class MoreAppsViewModel extends CellViewModel<Quiz> {

    private Quiz quiz;

    public MoreAppsViewModel(Quiz quiz, ClickLocker locker) {
		super(locker, true, R.string.qk_more_apps_cell_text_offline_prompt_message);
        this.quiz = quiz;
	}
	
	@Override
	public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(
                QuizEnvironment.getInstance().getStyle().selectStudyObjectResID()
        );
        QuizApplication.getApplication().getExternalCollaborator().
				openMoreApplications(activity);
	}

    @Override
    public Quiz getStudyObject() {
        return quiz;
    }

    @Override
	public QKViewModelCellRenderer<Quiz> getCellRenderer() {
		// Looked up from the style on every call rather than cached, so it follows whatever style
		// the environment returns at that moment.
		return QuizEnvironment.getInstance().getStyle().drillChallengeListDeveloperMoreAppsCellRenderer();
	}
}
