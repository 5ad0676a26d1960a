/*
 * Presents one subject's bookmarked questions from all its quiz categories as a study object.
 * Counts and question lists are computed from the categories on every access and are not stored.
 * Score, maxScore and random questions come from the subject itself. createQuiz wraps the
 * bookmarks in a SubjectBookmarksQuiz.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 科のブックマーク
 */
class SubjectBookmarks(context: Context, val subject: Subject): StudyObject(
        subject.id + "_bookmarks",
        "",
        "",
        R.drawable.qk_challenge_list_bookmarks_quiz
) {

    // 名前{{
    val nameSeed = context.getString(R.string.qk_feature_bookmarks_title)
    override val name: String
        get() {
            // questionsCount is recomputed on each read, so the title always shows the current
            // bookmark total.
            return String.format(nameSeed, questionsCount)
        }

    val shortNameSeed = context.getString(R.string.qk_feature_bookmarks_title_br)
    override val shortName: String
        get() {
            return String.format(shortNameSeed, questionsCount)
        }

    val quizName = context.getString(R.string.qk_feature_bookmarks)
    // 名前}}

    override val maxScore: Int
        get() {
            return this.subject.maxScore
        }

    override val questionsCount: Int
        get() {
            // The total is each category's bookmark count added together.
            return this.subject.quizCategories.sumBy { it.bookmarks.questionsCount }
        }
    val questions: List<Question>
        get() {
            // A new list is built on every access, in category order, so changing it leaves the
            // categories' bookmarks as they are.
            val qs = mutableListOf<Question>()
            subject.quizCategories.forEach {
                qs.addAll(it.bookmarks.questions)
            }
            return qs
        }

    override val score: Int
        get() {
            return this.subject.score
        }

    /**
     * Bookmarks report no challenged or cleared questions.
     */
    override val challengedQuestionsCount: Int get() = 0
    override val clearedQuestionsCount: Int get() = 0

    override fun questionAtRandom(): Question {
        // The question is drawn from the whole subject, not only from its bookmarks.
        return this.subject.questionAtRandom()
    }

    fun createQuiz(context: Context): Quiz {
        return SubjectBookmarksQuiz(context, this, this.quizName)
    }

    override fun reset() {
    }

    override val intentSerialIDName: String get() = ""

    override val logName get() = "subject_bookmarks"
}
