package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * Test quiz over a whole category, which serves as both of its category arguments.
 */
class QuizCategoryTestQuiz(context: Context, quizCategory: QuizCategory):
    TestQuiz(context, quizCategory, quizCategory)
