/*
 * Cell view model for a subject's award certificate. The certificate is built once, when the
 * action is created. Selecting the cell plays the selection sound and shows the certificate behind
 * a confirmation, passing the click locker to the launcher. The cell itself is drawn by the shared
 * SubjectSummaryRenderer instance.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher;
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialSubjectAwardCertificate;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class SubjectAwardAction extends CellViewModel<StudyObject> {
    private Subject subject;
    private AwardCertificate certificate;

    public SubjectAwardAction(Subject subject, ClickLocker locker) {
        super(locker, false, -1);
        this.subject = subject;
        // Built once from the subject, so the certificate reflects the subject object held here
        // rather than a copy taken at each selection.
        this.certificate = new TrialSubjectAwardCertificate(subject);
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());
        // The locker is handed on so the certificate launcher can release it; this method never
        // unlocks it itself.
        AwardCertificateLauncher.showCertificateWithConfirm(activity, certificate, false, true, false, getLocker());
    }

    @Override
    public StudyObject getStudyObject() {
        return subject;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        // Returns the shared singleton, so every award cell uses one stateless renderer.
        return SubjectSummaryRenderer.INSTANCE;
    }

}
