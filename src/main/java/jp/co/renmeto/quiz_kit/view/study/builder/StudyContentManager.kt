package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * Describes one kind of study content: how its cells look and what opening it does.
 */
abstract class StudyContentManager(private val name: String) {

    companion object {
        /**
         * Any type starting with "HTML" is parsed as HTML content, and a bad HTML string throws.
         * Every other type maps to the shared null manager.
         */
        fun makeStudyContentManagersFrom(
            type: String
        ): StudyContentManager {
            return if (type.startsWith("HTML")) {
                HTMLStudyContentManager.makeHTMLStudyContentManagerFrom(type)
            } else {
                NullStudyContentManager.I
            }
        }
    }

    abstract fun createChallengeListCellRenderer(): QKViewModelCellRenderer<StudyObject>

    abstract fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer<Quiz>

    abstract fun getImageResId(): Int

    abstract fun openStudyContent(quizCategory: QuizCategory, activity: Activity)

    fun getName() = name

    /**
     * By default content needs no online check, and its offline prompt is the empty string
     * resource.
     */
    open fun isCheckOnline(): Boolean = false

    open fun offlinePromptMessageResourceID() = R.string.qk_empty
}
