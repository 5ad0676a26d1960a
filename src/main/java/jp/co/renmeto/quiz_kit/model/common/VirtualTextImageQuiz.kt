/*
 * Quiz with only a name and an image, tied to a category but backed by no real quiz data.
 */
package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory

/**
 * 名前と画像だけを持つ、実在しないクイズ
 */
class VirtualTextImageQuiz (quizCategory: QuizCategory, name: String, imageResId: Int) : Quiz (quizCategory) {
    init {
        // Every instance gets the same fixed ID, so the ID cannot tell such quizzes apart.
        setID("null_quiz_id")
        setName(name)
        setImageResID(imageResId)
    }
}
