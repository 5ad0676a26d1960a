/*
 * Builds a question from a CSV row whose second description is its description with the text
 * matched by HIRAGANA_REGEX taken out.
 */
package jp.co.renmeto.quiz_kit.model.question

class KanjiDowasureQuestion(csvArray: Array<String>) : Question(csvArray) {

    override fun getAnswerExplanation(): String {
        return ""
    }

    override fun getDescription2(): String = myDescription2

    // The description with the first regex match removed
    private val myDescription2: String = HIRAGANA_REGEX.find(description, 0)?.let {
        // String.replace drops every occurrence of the matched text, and a description with no
        // match is kept as is.
        description.replace(it.value, "")
    } ?: description

    companion object {
        val HIRAGANA_REGEX = """""".toRegex()
    }
}
