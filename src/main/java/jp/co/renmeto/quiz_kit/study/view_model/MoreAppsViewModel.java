/*
 * Cell that opens the developer's other apps through the application's external collaborator. It
 * is drawn by the style's more-apps renderer.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizApplication;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class MoreAppsViewModel extends StudyObjectViewModel2 {

	public MoreAppsViewModel(ClickLocker clickLocker) {
		// requiresOnline is false, so handleClick never shows this offline message and selection
		// always reaches onSelect.
		super(clickLocker, false, R.string.qk_more_apps_cell_text_offline_prompt_message);
	}

	@Override
	public void onSelect(FragmentActivity activity) {
		GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectQuizResID());
		QuizApplication.getApplication().getExternalCollaborator().openMoreApplications(activity);
	}

	@Override
	public StudyObject getStudyObject() {
		// Returns the shared VirtualStudyObject instance, because no real study object backs this
		// cell.
		return VirtualStudyObject.instance;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
		return QuizEnvironment.getInstance().getStyle().challengeListDeveloperMoreAppsCellRenderer();
	}

}
