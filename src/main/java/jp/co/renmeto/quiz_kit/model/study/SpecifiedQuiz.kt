/*
 * A one-off Quiz built from an explicit list of questions, taking its category, ID and title from
 * the first question. It records no answers, shows no next button or retry ad, and every
 * navigation call returns the same quiz.
 */
package jp.co.renmeto.quiz_kit.model.study

import app.AppSettings
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

@Suppress("MaxLineLength", "PropertyName")
class SpecifiedQuiz(questions: List<Question>)
    : Quiz(
        quizCategory = questions.first().quizCategory,
        id = "specified_quiz_${questions.first().id}",
        name = questions.first().title,
        description = "",
        imageResID = R.drawable.qk_challenge_list_test_quiz,
        questionsCount = questions.size,
        commaSeparatedQuizIDs = "",
        questions = questions
)  {
    companion object {
        /**
         * Each path is looked up in the catalog; a single unknown path aborts the whole build with
         * IllegalArgumentException.
         */
        fun makeSpecifiedQuizFrom(questionPaths: List<String>): SpecifiedQuiz {
            return SpecifiedQuiz(
                    questionPaths.map { questionPath ->
                        AppSettings.instance.catalog().findQuestionByQuestionPath(questionPath)
                        ?: throw kotlin.IllegalArgumentException("question$questionPath does not exist.")
                    })
        }
    }

    override val questionRecordable: Boolean = false
    override val hasNextButton: Boolean = false
    override val hasRetryAd: Boolean = false

    constructor(question: Question) : this(listOf(question))

    /**
     * nextQuiz, prevQuiz and sameQuiz all return this, so moving from this quiz keeps the user on
     * it.
     */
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
     * Recomputed on every access, in the same order as the questions.
     */
    val questionIds
        get() :List<String> {
            return questions.map{question -> question.id}
        }
}
