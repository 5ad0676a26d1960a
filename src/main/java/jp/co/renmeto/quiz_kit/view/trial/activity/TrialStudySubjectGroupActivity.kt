package jp.co.renmeto.quiz_kit.view.trial.activity

import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectGroupActivity
import challengelist.ChallengeListViewModel
import trial.NavigatingViewModel
import trial.SubjectGroupCellRenderer

/**
 * クイズセット一覧画面
 */
class TrialStudySubjectGroupActivity : StudySubjectGroupActivity() {
    private val cellRenderer: SubjectGroupCellRenderer =
        SubjectGroupCellRenderer()

    // 遷移先が変わる
    override fun createSubjectViewModel(subject: Subject): ChallengeListViewModel {
        // Tapping a subject opens the trial category list, and all subject cells share one
        // renderer and clickLocker.
        return NavigatingViewModel(
            subject,
            cellRenderer,
            // 変更
            TrialStudySubjectActivity::class.java,
            clickLocker)
    }
}
