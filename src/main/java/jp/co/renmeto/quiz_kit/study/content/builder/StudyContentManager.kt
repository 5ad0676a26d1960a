package jp.co.renmeto.quiz_kit.study.content.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The study content of a category (CSV column 7): its cells in the lists and how it opens.
 */
abstract class StudyContentManager(private val name: String = "") {

    companion object {
        /**
         * "HTML…" gives the HTML page, "YouTube…" the video; anything else, no study content.
         */
        @JvmStatic
        fun createStudyContentManager(
            type: String
        ): StudyContentManager {
            return if (type.startsWith("HTML")) {
                HTMLStudyContentManager.I
            } else if (type.startsWith("YouTube")) {
                YouTubeStudyContentManager.I
            } else {
                NullStudyContentManager.I
            }
        }
    }

    abstract fun createChallengeListCellRenderer(): QKViewModelCellRenderer<StudyObject>

    abstract fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer<Quiz>

    abstract fun openStudyContent(quizCategory: QuizCategory, activity: Activity)

    fun getName() = name

    open fun isCheckOnline(): Boolean = false

    open fun offlinePromptMessageResourceID() = R.string.qk_empty
}
