package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.activity.StudyCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class NullStudyContentManager private constructor() : StudyContentManager("") {

    private val imageResId = 0

    companion object {
        @JvmField
        val I = NullStudyContentManager()
    }

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer<StudyObject> {
        // A zero resource id means no background drawable.
        return StudyCellRenderer(0)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer<Quiz> {
        return StudyCellRenderer(0)
    }

    override fun getImageResId() = imageResId

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
        // Nothing to open.
    }
}
