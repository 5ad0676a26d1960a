package jp.co.renmeto.quiz_kit.view.trial.activity

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.activity.QuizListActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import challengelist.ChallengeListViewModel
import trial.QuizCellRenderer
import trial.QuizViewModel

class TrialChallengeListActivity : QuizListActivity() {
    /**
     * One renderer instance is shared by every quiz cell on this screen.
     */
    private val cellRenderer : QKViewModelCellRenderer = QuizCellRenderer()

    override fun createQuizViewModel(quiz: Quiz): ChallengeListViewModel {
        // All quiz cells receive the same clickLocker instance from this activity.
        return QuizViewModel(quiz, cellRenderer, clickLocker)
    }
}
