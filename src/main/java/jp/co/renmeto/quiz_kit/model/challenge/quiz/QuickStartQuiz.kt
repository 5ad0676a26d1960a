package jp.co.renmeto.quiz_kit.model.challenge.quiz

import app.AppSettings

import jp.co.renmeto.quiz_kit.model.study.Quiz

/**
 * Uses a category picked at random when the quiz is built, and asks 5 questions.
 */
class QuickStartQuiz():
    Quiz(AppSettings.shared.model().quizCategoryAtRandom, "quick_start_quiz","クイックスタート", "", 0, 5, "", listOf()){
    /**
     * Draws a new random set on each read.
     */
    val challengeQuestions get() = quizCategory.questions.getRandomQuestions(answerCount)

    override val questionRecordable: Boolean
        get() = questionRecordableFlag
    /**
     * Quick start answers never mark questions as cleared or challenged.
     */
    private val questionRecordableFlag = false

    fun hasNextButton() = false
}
