package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz

/**
 * Wraps a source quiz under its own id prefix, so its records stay apart from the source quiz,
 * while the questions still come from the source.
 */
class DeepLinkQuiz(val sourceQuiz: Quiz):
    Quiz(sourceQuiz.quizCategory, "todays_deep_link_quiz" + sourceQuiz.id, sourceQuiz.name, "", sourceQuiz.imageResID, sourceQuiz.answerCount, "", listOf()){

    override val questionRecordable: Boolean
        get() = questionRecordableFlag
    private val questionRecordableFlag = true

    /**
     * Questions are taken from the source quiz, because this quiz is built with an empty question
     * list.
     */
    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        return sourceQuiz.challengeQuestions(count, isOrdered)
    }

    /**
     * Points to itself, so next, previous and retry all stay on this single quiz.
     */
    override fun nextQuiz(): Quiz = this
    override fun prevQuiz(): Quiz = this

    override fun sameQuiz(): Quiz = this

    override val hasNextButton: Boolean
        get() = hasNextButtonFlag
    private val hasNextButtonFlag = false

    override val hasGotoTopButton: Boolean
        get() = hasGotoTopButtonFlag
    private val hasGotoTopButtonFlag = false

    override val hasRetryAd: Boolean
        get() = hasRetryAdFlag
    private val hasRetryAdFlag = false
}
