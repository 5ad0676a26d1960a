package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Five random questions of a category picked at random; made the first time it is asked for,
 * once the model has loaded.
 */
class QuickStartQuiz private constructor(quizCategory: QuizCategory) : Quiz(quizCategory) {

    init {
        setID("quick_start_quiz")
        setName("クイックスタート")
        setDescription("")
        setImageResID(0)
        setAnswerCount(5)
        setQuestions(listOf())
    }

    override fun getChallengeQuestions(count: Int, isOrdered: Boolean): List<Question> =
        quizCategory.questions.getRandomQuestions(answerCount)

    override fun isRecordQuestionStatus(): Boolean = false

    override fun hasNextButton(): Boolean = false

    companion object {
        @JvmStatic
        val instance: QuickStartQuiz by lazy {
            QuickStartQuiz(QuizEnvironment.getInstance().model.quizCategoryAtRandom)
        }
    }
}
