package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class KanjiDowasureQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    override fun getAnswerExplanation(): String {
        return ""
    }

    override val description2: String
        get() = myDescription2

    // The description with the first regex match removed
    private val myDescription2: String = HIRAGANA_REGEX.find(description, 0)?.let {
        description.replace(it.value, "")
    } ?: description

    companion object {
        val HIRAGANA_REGEX = """""".toRegex()
    }
}
