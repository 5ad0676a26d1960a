/*
 * Gallery data source over a fixed list of chosen questions, each paired by index with an answer
 * kind. The gallery starts at the given question.
 */
package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question

class SelectedQuestionsGalleryDataSource(
    name: String,
    private val questions: List<Question>,
    private val answerKinds: List<AnswerKind>,
    initQuestion: Question
) : GalleryDataSource(
    name,
    initQuestion.quizCategory.qkStyle
) {
    override val questionsCount: Int
        get() = questions.size

    override val currentQuestion: Question
        get() = questions[currentIndex]

    /**
     * answerKinds is read with the same index as questions, so it must be at least as long as
     * questions.
     */
    override val currentAnswerKind: AnswerKind
        get() = answerKinds[currentIndex]

    override val isShowAnswerKind: Boolean
        get() = true

    override fun get(at: Int): Question {
        return questions[at]
    }

    init {
        // initQuestion must be in questions; otherwise indexOf gives -1, and reading
        // currentQuestion or currentAnswerKind then throws IndexOutOfBoundsException.
        this.currentIndex = questions.indexOf(initQuestion)
    }
}
