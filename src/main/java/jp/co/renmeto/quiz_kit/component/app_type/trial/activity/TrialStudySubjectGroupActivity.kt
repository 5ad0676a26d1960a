/*
 * Lists subjects in the trial flow, building each cell as a StudyObjectClickAction. Each cell gets
 * TrialStudySubjectActivity as its class, one shared SubjectScoreRenderer and the inherited
 * clickLocker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.StudyListActivity
import jp.co.renmeto.quiz_kit.study.objectcell.StudyObjectClickAction
import jp.co.renmeto.quiz_kit.study.objectcell.SubjectScoreRenderer
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

/**
 * クイズセット一覧画面
 */
class TrialStudySubjectGroupActivity : StudyListActivity() {
    /**
     * Created once with the activity and shared by every subject cell.
     */
    private val cellRenderer: SubjectScoreRenderer =
        SubjectScoreRenderer()

    // 遷移先が変わる
    override fun createSubjectCell(subject: Subject): CellViewModel<StudyObject> {
        return StudyObjectClickAction(
            subject,
            cellRenderer,
            // 変更
            TrialStudySubjectActivity::class.java,
            clickLocker)
    }
}
