/*
 * List cell for today's recommended quiz: TodaysRecommendedQuizRenderer draws it, and onSelect
 * launches that quiz's challenge. The cell is not tied to a real subject, so getStudyObject
 * returns VirtualStudyObject.instance. CellHolder carries the name and pankuzu text views from
 * createView to bindView through the view's tag.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizRef
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class TodaysRecommendedQuizItem(clickLocker: ClickLocker) : StudyObjectViewModel2(clickLocker) {

    override fun onSelect(activity: FragmentActivity) {
        val todaysQuizzes = TodaysRecommendedQuizFeature.getTodaysRecommendedQuizzes(activity)
        // When there is no quiz for today, a tap does nothing, not even the sound.
        if (todaysQuizzes.isEmpty()) return

        GR.i().oggSoundPlayer.play(QuizEnvironment.instance.style.selectQuizResID())

        // Only the first quiz is launched, the same one whose first question the renderer shows.
        val quiz = todaysQuizzes[0]
        QuizChallengeLauncher.startQuizChallenge(activity, QuizRef(quiz))
    }

    override fun getStudyObject() = VirtualStudyObject.instance

    override fun getCellRenderer(): QKViewModelCellRenderer<StudyObject> = TodaysRecommendedQuizRenderer()

    class CellHolder(cellView: View, private val nameView: TextView, private val pankuzuView: TextView) {

        fun getNameView() = nameView

        fun getPankuzuView() = pankuzuView
    }
}
