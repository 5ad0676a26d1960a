/*
 * Abstract cursor over a question set: subclasses supply the count and the lookups, while this
 * class keeps currentIndex and steps it by one, clamped to 0..questionsCount-1.
 */
package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle

abstract class GalleryDataSource(
    val name: String, val qkStyle: QKStyle?
) {
    var currentIndex: Int = 0
        protected set

    abstract val questionsCount: Int

    fun hasNextQuestion(): Boolean {
        // With 3 questions, this is true at indices 0 and 1, so the index stops at 2; with 0
        // questions it is always false.
        return this.currentIndex < (this.questionsCount - 1)
    }

    fun hasPrevQuestion(): Boolean {
        return this.currentIndex > 0
    }

    /**
     * At the last question, this does nothing rather than wrapping.
     */
    fun nextQuestion() {
        if (!this.hasNextQuestion()) {
            return
        }
        this.currentIndex += 1
    }

    fun prevQuestion() {
        if (!this.hasPrevQuestion()) {
            return
        }
        this.currentIndex -= 1
    }

    abstract fun get(at: Int): Question

    abstract val currentQuestion: Question

    abstract val currentAnswerKind: AnswerKind

    abstract val isShowAnswerKind: Boolean
}
