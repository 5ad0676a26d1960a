/*
 * Represents one study-app content entry as a list cell, drawn by a renderer that the app style
 * builds for that entry. Selecting the cell plays the selection sound and opens the entry's URL in
 * HTMLActivity, with the entry's name as the title.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.feature.StudyAppContents.StudyAppContent
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class StudyContentItem(private val studyAppStudyContent: StudyAppContent, clickLocker: ClickLocker) : StudyObjectViewModel2(clickLocker) {

    override fun onSelect(activity: FragmentActivity) {
        GR.i().oggSoundPlayer.play(QuizEnvironment.instance.style.selectStudyObjectResID())

        Intent(activity, HTMLActivity::class.java).apply {
            putExtra("jp.co.renmeto.quiz_kit.title_name", studyAppStudyContent.name)
            putExtra("jp.co.renmeto.quiz_kit.url", studyAppStudyContent.url)
        }.run {
            activity.startActivity(this)
        }
    }

    /**
     * The cell is tied to the app's whole model rather than to a single subject.
     */
    override fun getStudyObject() = QuizEnvironment.instance.model

    override fun getCellRenderer(): QKViewModelCellRenderer<StudyObject> = QuizEnvironment.instance.style.studyAppHTMLStudyContentCellRenderer(studyAppStudyContent)
}
