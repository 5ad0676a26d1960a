package jp.co.renmeto.quiz_kit.view.drill.activity

import j6.AppSettings
import jp.co.renmeto.quiz_kit.view.study.activity.StudyAppActivity
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class DrillStudyAppActivity:StudyAppActivity() {
    /**
     * Subject groups open in the drill variant, whose subject cells use ResetSubjectAction.
     */
    override fun getGroupActivityClass(): Class<out StudySubjectGroupActivity> {
        return DrillStudySubjectGroupActivity::class.java
    }

    override fun getCellRenderer(): QKViewModelCellRenderer {
        // The cell renderer comes from the current app settings.
        return AppSettings.current().drillSubjectCellViewRenderer()
    }
}
