/*
 * Offers a quiz that stores no questions: each challenge picks one of the category's quizzes at
 * random and uses that quiz's questions. Navigation stays on itself, and neither quiz nor question
 * results are recorded.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

open class RandomQuiz(context: Context, quizCategory: QuizCategory) : Quiz(
    quizCategory,
    "Random_QUIZ_" + quizCategory.id,
    context.getString(R.string.qk_study_object_random_quiz),
    "",
    R.drawable.qk_challenge_list_test_quiz,
    1,
    "",
    emptyList()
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

    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        val quiz = quizCategory.quizzes.random()
        // count and isOrdered go to the chosen quiz unchanged. A null pick yields an empty list.
        return quiz?.challengeQuestions(count, isOrdered) ?: listOf()
    }

    override val questionRecordable: Boolean
        get() = false

    override val quizRecordable: Boolean
        get() = false

    override val shortName: String = context.getString(R.string.qk_study_object_random_quiz)

    override val hasRetryAd: Boolean = true
}
