package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.study.activity.StudyCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class HTMLStudyContentManager(name: String, val filePath: String) :
    StudyContentManager(name) {

    companion object {
        /**
         * For "GlossaryHTML; Terms ;a.html" the name becomes "Terms" and the path "a.html", and
         * the first part is ignored. Any part count other than three throws
         * IllegalArgumentException, including four from a trailing semicolon.
         */
        fun makeHTMLStudyContentManagerFrom(argumentString: String): HTMLStudyContentManager {
            val args = argumentString.split(";")
            if (args.size != 3)
                throw IllegalArgumentException("$argumentString should be like GlossaryHTML;用語集;kiseidairi.html")

            return HTMLStudyContentManager(args[1].trim(), args[2].trim())
        }
    }

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer<StudyObject> {
        return StudyCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer<Quiz> {
        return StudyCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)
    }

    override fun getImageResId() = R.drawable.qk_challenge_list_html_study_content

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {

        val intent = Intent(activity, HTMLActivity::class.java)
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", getName())
        intent.putExtra(
            "jp.co.renmeto.quiz_kit.url",
            LocaleEnFeature.getLocaledName(activity, "file:///android_asset/data_html/$filePath")
        )

        activity.startActivity(intent)
    }
}
