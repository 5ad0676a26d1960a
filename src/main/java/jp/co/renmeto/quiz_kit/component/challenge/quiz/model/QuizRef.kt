/*
 * Plays a source quiz as a standalone quiz: the init block copies the source's category, name,
 * image, answer count and questions under a prefixed ID with an empty description. Next, previous
 * and same-quiz all return this wrapper, so navigation stays on it, and there is no next button,
 * retry ad or question-status recording.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Today's recommended quiz: refers to a source quiz and plays its questions in order.
 */
class QuizRef(val sourceQuiz: Quiz) : Quiz(sourceQuiz.quizCategory) {

    init {
        setID("todays_recommended_quiz_" + sourceQuiz.id)
        setName(sourceQuiz.name)
        setDescription("")
        setImageResID(sourceQuiz.imageResID)
        setAnswerCount(sourceQuiz.answerCount)
        setQuestions(sourceQuiz.questions)
    }

    override fun hasGotoTopButton(): Boolean = true

    override fun hasNextButton(): Boolean = false

    override fun nextQuiz(): Quiz {
        return this
    }

    override fun prevQuiz(): Quiz {
        return this
    }

    override fun sameQuiz(): Quiz {
        return this
    }

    override fun getChallengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        // The caller's isOrdered is ignored; passing true keeps the source's question order.
        return sourceQuiz.getChallengeQuestions(count, true)
    }

    override fun hasRetryAd(): Boolean = false

    override fun isRecordQuestionStatus(): Boolean = false
}
