package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import kotlin.math.min

/**
 * Fixed-size test drawing questions at random from the parent study object, capped at 10
 * questions; the title shows the same capped count.
 */
open class TestQuiz protected constructor(context: Context, val parentStudyObject: StudyObject, quizCategory: QuizCategory) :
    Quiz(
        quizCategory,
        "TEST_QUIZ_" + parentStudyObject.id,
        context.getString(
            R.string.qk_study_object_test_quiz,
            parentStudyObject.questionsCount.coerceAtMost(DEFAULT_TEST_QUIZ_ANSWER_COUNT)
        ),
        "",
        R.drawable.qk_challenge_list_test_quiz,
        min(
            parentStudyObject.questionsCount,
            DEFAULT_TEST_QUIZ_ANSWER_COUNT
        ),
        "",
        listOf()
    ) {

    override val hasNextButton: Boolean
        get() = false

    override fun nextQuiz(): Quiz {
        return this
    }

    override fun prevQuiz(): Quiz {
        return this
    }

    override fun sameQuiz(): Quiz {
        return this
    }

    /**
     * Ignores count and isOrdered; always returns exactly answerCount questions.
     */
    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        val questionIds = ArrayList<String>(answerCount)
        val questions = ArrayList<Question>(answerCount)

        // After this many draws, duplicate questions are accepted
        val quetionsSelectedMax = answerCount * 100
        var questionsSelected = 0
        // With 3 questions and answerCount 3, unique draws usually fill it; a parent with 0
        // questions would loop forever only if questionAtRandom never returns.
        while (questions.size < answerCount) {
            val question = parentStudyObject.questionAtRandom()
            // Once more than answerCount * 100 draws are made (1000 for 10 questions), duplicates
            // are let in so the loop ends even when the parent has fewer distinct questions than
            // answerCount.
            if (!questionIds.contains(question.id) || quetionsSelectedMax < questionsSelected) {
                questionIds.add(question.id)
                questions.add(question)
            }
            ++questionsSelected
        }
        return questions
    }

    override val questionRecordable: Boolean
        get() = false

    override val shortName: String = context.getString(
        R.string.qk_study_object_test_quiz_br
        , parentStudyObject.questionsCount.coerceAtMost(DEFAULT_TEST_QUIZ_ANSWER_COUNT)
    )

    override val hasRetryAd: Boolean = true

    companion object {
        private const val DEFAULT_TEST_QUIZ_ANSWER_COUNT = 10
    }
}
