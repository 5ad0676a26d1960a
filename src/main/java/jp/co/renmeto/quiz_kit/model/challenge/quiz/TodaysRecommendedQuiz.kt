package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz

/**
 * Wraps another quiz under its own id, showing the top button and neither recording questions nor
 * offering a retry ad.
 */
class TodaysRecommendedQuiz(val sourceQuiz: Quiz) : Quiz(
    sourceQuiz.quizCategory,
    "todays_recommended_quiz_" + sourceQuiz.id,
    sourceQuiz.name,
    "",
    sourceQuiz.imageResID,
    sourceQuiz.answerCount,
    "",
    listOf()
) {
    override val hasGotoTopButton: Boolean
        get() = true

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
        // Always ordered, whatever the caller passes for isOrdered.
        return sourceQuiz.challengeQuestions(count, true)
    }

    override val hasRetryAd: Boolean
        get() = false

    override val questionRecordable: Boolean
        get() = false
}
