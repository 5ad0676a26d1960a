package jp.co.renmeto.quiz_kit.view.drill.activity

import j6.AppSettings
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectActivity
import p7.ChallengeListViewModel
import p7.ResetQuizCategoryAction

class DrillStudySubjectActivity:StudySubjectActivity() {

    override fun createQuizCategoryViewModel(quizCategory: QuizCategory): ChallengeListViewModel {
        // Each category cell is a ResetQuizCategoryAction bound to this screen's navigator.
        return ResetQuizCategoryAction(quizCategory, navigator)
    }

    override fun getLayoutResID(): Int {
        // Only the first category decides the layout for the whole subject. first() throws if the
        // subject has no categories.
        val hasImage = subject.quizCategories.first().hasImage
        return if (hasImage) {
            // 画像ありレイアウトを適用
            AppSettings.current().drillSubjectHasImageLayoutResID()
        } else {
            // デフォルトのレイアウトを適用
            AppSettings.current().drillSubjectLayoutResID()
        }
    }
}
