package jp.co.renmeto.quiz_kit.view.trial.activity

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.study.activity.StudyAppActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import trial.SubjectCellRenderer

/**
 * お試し版学習アプリトップ画面クラス
 */
class TrialStudyAppActivity : StudyAppActivity() {
    // お試し版ではセルのサイズを変える
    override fun createCellRenderer(): QKViewModelCellRenderer {
        // The height is converted to pixels here, while the background, text size and text color
        // are passed as resource IDs.
        return SubjectCellRenderer(
            -1,
            // challenge list quiz cell container と同じサイズ
            resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_container_layout_height),
            R.drawable.qk_study_subject_cell_background,
            R.dimen.qk_normal_textSize,
            R.color.qk_theme_description_text)
    }

    // 差し替え
    override fun getSubjectGroupActivityClass(): Class<*> {
        // Opening a subject group from the top screen leads to the trial group list instead of the
        // standard one.
        return TrialStudySubjectGroupActivity::class.java
    }
}
