/*
 * Lists a subject's quiz categories in the trial flow: a SubjectAwardAction header, then one
 * StudyObjectClickAction per category with TrialChallengeListActivity as its class. initViews must
 * finish before any category cell is built, because it creates the shared CategoryScoreRenderer
 * from the largest category maxScore.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.activity

import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.SubjectStudyActivity
import jp.co.renmeto.quiz_kit.study.objectcell.CategoryScoreRenderer
import jp.co.renmeto.quiz_kit.study.objectcell.StudyObjectClickAction
import jp.co.renmeto.quiz_kit.study.objectcell.SubjectAwardAction
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import kotlin.math.max

/**
 * クイズカテゴリ一覧画面クラス
 */
class TrialStudySubjectActivity : SubjectStudyActivity() {
    /**
     * Assigned in initViews, and reading it before that, for example from
     * createCategoryItem, throws UninitializedPropertyAccessException.
     */
    private lateinit var cellRenderer : CategoryScoreRenderer

    override fun createHeaderItem(): CellViewModel<StudyObject> {
        return SubjectAwardAction(subject, clickLocker)
    }

    override fun createCategoryItem(quizCategory: QuizCategory): CellViewModel<StudyObject> {
        return StudyObjectClickAction(
            quizCategory,
            cellRenderer,
            // 差し替え
            TrialChallengeListActivity::class.java,
            clickLocker)
    }

    override fun initViews() {
        super.initViews()
        // 取得したクイズセットの最大スコアを取得
        val maxScore = subject.quizCategories.fold(0) { acc, quiz ->
            max(acc, quiz.maxScore)
        }
        // Every category cell built afterwards shares this one renderer and its single maximum.
        cellRenderer = CategoryScoreRenderer(maxScore)
    }
}
