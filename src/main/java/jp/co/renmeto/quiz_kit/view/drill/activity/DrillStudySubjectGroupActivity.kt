package jp.co.renmeto.quiz_kit.view.drill.activity

import j6.AppSettings
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectGroupActivity
import p7.ChallengeListViewModel
import p7.ResetSubjectAction

class DrillStudySubjectGroupActivity:StudySubjectGroupActivity() {

    override fun createSubjectViewModel(subject:Subject):ChallengeListViewModel {
        // Each subject cell is a ResetSubjectAction bound to this screen's navigator.
        return ResetSubjectAction(subject, navigator)
    }

    override fun getLayoutResID(): Int {
        // Only the first subject decides the layout for the whole group. first() throws if the
        // group has no subjects.
        val hasImage = subjectGroup.subjects.first().hasImage

        return if (hasImage) {
            // 画像ありレイアウトを適用
            AppSettings.current().drillSubjectHasImageLayoutResID()
        } else {
            // デフォルトのレイアウトを適用
            AppSettings.current().drillSubjectLayoutResID()
        }
    }
}
