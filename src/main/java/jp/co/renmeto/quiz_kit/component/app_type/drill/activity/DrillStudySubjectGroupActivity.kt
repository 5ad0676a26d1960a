/*
 * Adapts the shared study list screen to drills by deciding how each subject becomes a list cell
 * and which layout resource the screen uses, the latter read from the app-wide QuizEnvironment
 * style.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.study.StudyListActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.SubjectViewModel

class DrillStudySubjectGroupActivity:StudyListActivity() {

    override fun createSubjectCell(subject:Subject):CellViewModel<StudyObject> {
        // Each subject cell is a SubjectViewModel sharing this screen's click locker.
        return SubjectViewModel(subject, clickLocker)
    }

    /**
     * Returns the same resource as DrillStudySubjectActivity, so a change to the style's drill
     * layout affects both screens.
     */
    override fun getLayoutResId(): Int {
        // デフォルトのレイアウトを適用
        return QuizEnvironment.getInstance().style.drillSubjectLayoutResID()
    }
}
