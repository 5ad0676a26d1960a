/*
 * Abstract source of one quiz category's questions, offering counts, indexed and random access and
 * a status refresh. The companion factory picks the concrete implementation from the form of the
 * class string it is given.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.question.Question

@Suppress("MaxLineLength", "PropertyName")
abstract class QuizCategoryQuestions(val quizCategory: QuizCategory) {
    companion object {
        fun createQuizCategoryQuestions(context: Context, quizCategory: QuizCategory, questionClassString: String): QuizCategoryQuestions {
            // A string ending in "Generator" builds ProgramQuizCategoryQuestions, which gets no
            // Context; any other string goes to CSVQuizCategoryQuestions together with the
            // Context.
            return if (questionClassString.endsWith("Generator")) {
                ProgramQuizCategoryQuestions(quizCategory, questionClassString)
            } else {
                CSVQuizCategoryQuestions(context, quizCategory, questionClassString)
            }
        }
    }
    abstract fun reset()

    abstract val hasAnswerExplanation: Boolean
    abstract val is2Taku: Boolean
    abstract val isMaruBatsu: Boolean
    abstract val hasSoundPath: Boolean

    /**
     * The three counts are read by callers as progress figures for the category, so updateStatus
     * is the hook that keeps cleared and challenged counts current.
     */
    abstract val questionsCount: Int
    abstract val clearedQuestionsCount: Int
    abstract val challengedQuestionsCount: Int

    abstract fun getRandomQuestions(count: Int): List<Question>
    abstract fun get(at: Int): Question
    abstract val first: Question
    abstract val last: Question

    abstract val loadedQuestions: List<Question>

    abstract fun random(): Question
    abstract fun indexOf(question: Question): Int

    abstract val survivalChallengeParam: SurvivalChallengeParam

    abstract fun updateStatus()

    abstract fun setClearedQuestionsCountForDebug(count: Int)
}
