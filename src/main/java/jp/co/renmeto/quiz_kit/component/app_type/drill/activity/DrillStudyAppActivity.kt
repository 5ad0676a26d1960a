/*
 * Shows the drill study object list, opening each cell in DrillStudySubjectGroupActivity and
 * drawing it with the drill subject renderer from the QuizEnvironment style.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.StudyObjectListActivity
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class DrillStudyAppActivity:StudyObjectListActivity() {
    /**
     * Subject groups open in the drill variant, whose subject cells are SubjectViewModels.
     */
    override fun getCellClass(): Class<*> {
        return DrillStudySubjectGroupActivity::class.java
    }

    override fun createRenderer(): QKViewModelCellRenderer<StudyObject> {
        // The renderer comes from the QuizEnvironment singleton's style, so these cells look
        // however the configured style draws drill subjects.
        return QuizEnvironment.getInstance().style.drillSubjectCellViewRenderer()
    }
}
