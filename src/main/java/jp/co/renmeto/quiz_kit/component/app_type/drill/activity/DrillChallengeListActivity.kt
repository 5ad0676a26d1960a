package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.QuizListActivity
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

/**
 * ドリルの問題選択画面を表示するクラスです。
 */
class DrillChallengeListActivity : QuizListActivity() {

    // Each quiz cell is the one the app type builds, sharing this screen's click locker.
    override fun createQuizCell(quiz:Quiz): CellViewModel<Quiz> =
        QuizEnvironment.getInstance().applicationInformation.appType.buildChallengeListQuizViewModel(quiz, clickLocker)
}
