/*
 * Runs a quiz over the subject's bookmarked questions. It copies them with toList at construction
 * and ties them to the subject's first quiz category. Navigation keeps returning the same quiz,
 * answers are not recorded, and the cleared count reports 0.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 科ブックマークテスト
 */
class SubjectBookmarksQuiz(context: Context, val subjectBookmarks: SubjectBookmarks, name: String): Quiz(
    context,
    subjectBookmarks.subject.firstQuizCategory,
    "",
    name,
        "",
        "",
        subjectBookmarks.questionsCount,
        "",
    subjectBookmarks.questions.toList()
) {

    // モデルの情報解決系{{

    val challengeQuestions: List<Question> get() {
        // This returns the snapshot taken at construction, so bookmarks added later show up only
        // in a newly created quiz.
        return this.questions
    }

    override val cannotChallengeMessage = R.string.qk_feature_bookmarks_no_bookmarks_message

    override val questionRecordable: Boolean get() = false

    // モデルの情報解決系}}

    override fun nextQuiz(): Quiz {
        // Next, previous and same all return this instance, so moving between quizzes stays on the
        // bookmarks quiz.
        return this
    }

    override fun prevQuiz(): Quiz {
        return this
    }

    override fun sameQuiz(): Quiz {
        return this
    }

    override val questionsCount: Int get() = 0

    override val hasNextButton: Boolean = false
    override val hasRetryAd: Boolean = true
    override val clearedQuestionsCount: Int get() = 0

    override fun isShowRecordTimeOnChallengeResult(): Boolean {
        return false
    }


}
