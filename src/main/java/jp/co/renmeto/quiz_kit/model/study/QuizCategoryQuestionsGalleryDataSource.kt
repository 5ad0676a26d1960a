/*
 * Adapts a QuizCategoryQuestions to a GalleryDataSource, titled and styled from its category,
 * handing lookups and the count straight to the question set and starting on a chosen question.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question

@Suppress("MaxLineLength", "PropertyName")
class QuizCategoryQuestionsGalleryDataSource(
        val questions: QuizCategoryQuestions,
        initQuestion: Question?)  : GalleryDataSource(
        questions.quizCategory.description,
        questions.quizCategory.qkStyle) {

    /**
     * Answer kind is hidden and fixed, so every question reports BATSU here.
     */
    override val isShowAnswerKind = false
    override val currentAnswerKind: AnswerKind = AnswerKind.BATSU

    override fun get(at: Int): Question {
        return questions.get(at)
    }

    override val currentQuestion: Question
        get() = questions.get(currentIndex)

    override val questionsCount: Int
        get() = questions.questionsCount

    init {
        // Without an initial question the gallery opens at index 0; otherwise whatever indexOf
        // returns is used as is.
        currentIndex = if (initQuestion != null) questions.indexOf(initQuestion) else 0
    }
}
