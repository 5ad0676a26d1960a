/*
 * Builds a quiz that stores no questions and instead draws them at random from a parent study
 * object each time a challenge starts. The init block fixes its id, labels, image and answer count
 * once, capping the count at ten or the parent's question count. The next, previous and same
 * navigation all return the quiz itself, so the quiz never hands control to a sibling.
 * getChallengeQuestions ignores its arguments and draws answerCount questions, skipping repeated
 * ids until a draw limit is passed.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.question.Question
import kotlin.math.min

/**
 * A quiz of up to ten questions drawn at random from a subject or a category.
 */
open class TestQuiz protected constructor(context: Context, val parentStudyObject: StudyObject, quizCategory: QuizCategory) :
    Quiz(quizCategory) {

    private val shortNameText: String

    init {
        // A parent with 4 questions gives a count of 4, and one with 30 gives 10; a parent with
        // none gives 0, so no questions are drawn.
        val count = min(parentStudyObject.questionsCount, DEFAULT_TEST_QUIZ_ANSWER_COUNT)
        setID("TEST_QUIZ_" + parentStudyObject.id)
        setName(context.getString(R.string.qk_study_object_test_quiz, count))
        setDescription("")
        setImageResID(R.drawable.qk_challenge_list_test_quiz)
        setAnswerCount(count)
        // Left empty on purpose, since getChallengeQuestions builds a fresh list for every
        // challenge.
        setQuestions(listOf())
        shortNameText = context.getString(R.string.qk_study_object_test_quiz_br, count)
    }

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
        // The count and isOrdered arguments are not used; the result always holds answerCount
        // questions in draw order.
        val questionIds = ArrayList<String>(answerCount)
        val questions = ArrayList<Question>(answerCount)

        // After this many draws, duplicate questions are accepted
        val quetionsSelectedMax = answerCount * 100
        var questionsSelected = 0
        while (questions.size < answerCount) {
            val question = parentStudyObject.questionAtRandom
            // A duplicate is accepted only once questionsSelected exceeds the limit, which is from
            // the 1002nd draw on for a limit of 1000.
            if (!questionIds.contains(question.id) || quetionsSelectedMax < questionsSelected) {
                questionIds.add(question.id)
                questions.add(question)
            }
            ++questionsSelected
        }
        return questions
    }

    override fun isRecordQuestionStatus(): Boolean = false

    override fun getShortName(): String = shortNameText

    override fun hasRetryAd(): Boolean = true

    companion object {
        private const val DEFAULT_TEST_QUIZ_ANSWER_COUNT = 10
    }
}
