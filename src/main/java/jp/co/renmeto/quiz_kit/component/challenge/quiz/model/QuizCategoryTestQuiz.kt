/*
 * Builds a TestQuiz that passes the same category for both of its category arguments.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import android.content.Context

import jp.co.renmeto.quiz_kit.model.QuizCategory

class QuizCategoryTestQuiz(quizCategory: QuizCategory, context: Context):
    TestQuiz(context, quizCategory, quizCategory)
