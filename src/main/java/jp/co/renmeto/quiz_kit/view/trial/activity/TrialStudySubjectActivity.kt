package jp.co.renmeto.quiz_kit.view.trial.activity

import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectActivity
import challengelist.ChallengeListViewModel
import trial.MaxScoreCellRenderer
import trial.NavigatingViewModel
import trial.SubjectViewModel
import kotlin.math.max

/**
 * クイズカテゴリ一覧画面クラス
 */
class TrialStudySubjectActivity : StudySubjectActivity() {
    /**
     * Assigned in setObjectsOnCreate, and reading it before that, for example from
     * createCategoryViewModel, throws UninitializedPropertyAccessException.
     */
    private lateinit var cellRenderer : MaxScoreCellRenderer

    override fun createSubjectViewModel(): ChallengeListViewModel {
        return SubjectViewModel(subject, clickLocker)
    }

    override fun createCategoryViewModel(quizCategory: QuizCategory): ChallengeListViewModel {
        return NavigatingViewModel(
            quizCategory,
            cellRenderer,
            // 差し替え
            TrialChallengeListActivity::class.java,
            clickLocker)
    }

    override fun setObjectsOnCreate() {
        super.setObjectsOnCreate()
        // 取得したクイズセットの最大スコアを取得
        val maxScore = subject.quizCategories.fold(0) { acc, quiz ->
            max(acc, quiz.maxScore)
        }
        // The fold starts at 0, so an empty category list gives 0, and scores 3, 7 and 5 give 7.
        // Every category cell shares this renderer and its maximum.
        cellRenderer = MaxScoreCellRenderer(maxScore)
    }
}
