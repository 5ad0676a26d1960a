/*
 * Builds the trial quiz list by wrapping each quiz in a ChallengeAction cell. Every cell shares
 * one QuizScoreRenderer and the inherited clickLocker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.QuizListActivity
import jp.co.renmeto.quiz_kit.study.objectcell.ChallengeAction
import jp.co.renmeto.quiz_kit.study.objectcell.QuizScoreRenderer
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class TrialChallengeListActivity : QuizListActivity() {
    /**
     * Created once per activity instance and reused for every quiz cell.
     */
    private val cellRenderer : QKViewModelCellRenderer<Quiz> = QuizScoreRenderer()

    override fun createQuizCell(quiz: Quiz): CellViewModel<Quiz> {
        return ChallengeAction(quiz, cellRenderer, clickLocker)
    }
}
