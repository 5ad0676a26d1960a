/*
 * Provides the study content used when a category has none: one shared instance whose challenge
 * and drill list cells both render as text cells built from R.string.qk_empty and 0, and whose
 * open action does nothing.
 */
package jp.co.renmeto.quiz_kit.study.content.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.TextCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class NullStudyContentManager private constructor() : StudyContentManager("") {

    companion object {
        @JvmField
        val I = NullStudyContentManager()
    }

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer<StudyObject> {
        return TextCellRenderer(R.string.qk_empty, 0)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer<Quiz> {
        return TextCellRenderer(R.string.qk_empty, 0)
    }

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
        // Nothing to open.
    }
}
