/*
 * Creates a Quiz of the given category with a fixed id and name, zeros and empty values.
 */
package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class NullQuiz(quizCategory: QuizCategory) : Quiz(quizCategory, "null_quiz_id", "null_quiz", "", 0, 0, "", listOf())
