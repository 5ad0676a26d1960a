/*
 * Shows drill-type quizzes in the category grid by wrapping each Quiz in a QuizViewModel drawn by
 * the shared grid cell renderer.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.challenge.cell.ChallengeGridCellRenderer
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.QuizCategoryActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

/**
 * ドリル形式のチャレンジをグリッド表示するActivityクラス.
 *
 * @see jp.co.renmeto.quiz_kit.study.QuizCategoryActivity
 */
class DrillChallengeGridActivity : QuizCategoryActivity() {

    override fun createViewModel(quiz: Quiz): CellViewModel<Quiz> {
        // clickLocker is inherited from QuizCategoryActivity and handed to every cell view model,
        // so all cells share one lock.
        return QuizViewModel(quiz, ChallengeGridCellRenderer.instance, clickLocker)
    }
}
