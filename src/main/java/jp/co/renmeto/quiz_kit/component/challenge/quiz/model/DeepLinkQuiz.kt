/*
 * Wraps an existing quiz for opening from a deep link. It copies the source's category, name,
 * image, answer count and questions, and hands question picking back to the source. It returns
 * itself as next, previous and same quiz, and hides the next and go-to-top buttons and the retry
 * ad.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * A quiz opened from a deep link: the source quiz's questions, with no next quiz.
 */
class DeepLinkQuiz(val sourceQuiz: Quiz) : Quiz(sourceQuiz.quizCategory) {

    init {
        // The prefix keeps this wrapper's ID apart from the source's, e.g. source ID "abc" becomes
        // "todays_deep_link_quizabc".
        setID("todays_deep_link_quiz" + sourceQuiz.id)
        setName(sourceQuiz.name)
        setDescription("")
        setImageResID(sourceQuiz.imageResID)
        setAnswerCount(sourceQuiz.answerCount)
        setQuestions(sourceQuiz.questions)
    }

    override fun getChallengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        return sourceQuiz.getChallengeQuestions(count, isOrdered)
    }

    override fun nextQuiz(): Quiz = this
    override fun prevQuiz(): Quiz = this

    override fun sameQuiz(): Quiz = this

    override fun hasNextButton(): Boolean = false

    override fun hasGotoTopButton(): Boolean = false

    override fun hasRetryAd(): Boolean = false
}
