package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * 名前と画像だけを持つ、実在しないクイズ
 */
class VirtualTextImageQuiz (quizCategory: QuizCategory, name: String, imageResId: Int) : Quiz (
    quizCategory = quizCategory,
    quizID = "null_quiz_id",
    quizName = name,
    examTag = "",
    imageResId = imageResId,
    displayPosition = 0,
    examName = "",
    tags = listOf()
)
