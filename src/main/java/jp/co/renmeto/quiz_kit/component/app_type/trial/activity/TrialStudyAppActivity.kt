/*
 * Configures the trial top list of study objects in two ways. Its cells are drawn by a
 * ButtonCellRenderer whose height matches the challenge-list quiz cell container. Its cell class
 * is TrialStudySubjectGroupActivity in place of the inherited value.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.StudyObjectListActivity
import jp.co.renmeto.quiz_kit.study.objectcell.ButtonCellRenderer
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * お試し版学習アプリトップ画面クラス
 */
class TrialStudyAppActivity : StudyObjectListActivity() {
    // お試し版ではセルのサイズを変える
    override fun createRenderer(): QKViewModelCellRenderer<StudyObject> {
        // Only the height is resolved to pixels here. The background, text size and text color are
        // passed as resource IDs.
        return ButtonCellRenderer(
            -1,
            // challenge list quiz cell container と同じサイズ
            resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_container_layout_height),
            R.drawable.qk_study_subject_cell_background,
            R.dimen.qk_normal_textSize,
            R.color.qk_theme_description_text)
    }

    // 差し替え
    override fun getCellClass(): Class<*> {
        return TrialStudySubjectGroupActivity::class.java
    }
}
