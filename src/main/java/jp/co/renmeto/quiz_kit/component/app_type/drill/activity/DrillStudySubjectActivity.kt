/*
 * Adapts the shared subject study screen to drills by supplying the two pieces it asks subclasses
 * for: how each quiz category becomes a list cell, and which layout resource the screen uses, read
 * from the app-wide QuizEnvironment style.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryViewModel

class DrillStudySubjectActivity:SubjectStudyActivity() {

    override fun createCategoryItem(quizCategory: QuizCategory): CellViewModel<StudyObject> {
        // Each category cell is a QuizCategoryViewModel sharing this screen's click locker.
        return QuizCategoryViewModel(quizCategory, clickLocker)
    }

    /**
     * Returns the same resource as DrillStudySubjectGroupActivity, so both drill list screens use
     * one layout.
     */
    override fun getLayoutResId(): Int {
        // デフォルトのレイアウトを適用
        return QuizEnvironment.getInstance().style.drillSubjectLayoutResID()
    }
}
