/*
 * A multiple-choice question whose choices come from one fixed list, not from its CSV data.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class ShikakuBokiBalanceSheetQuestion (
    quizCategory: QuizCategory, csvArray: Array<String>
) : MCOQuestion(quizCategory, csvArray) {

    override fun getChoices(): List<String> {
        return CHOICES
    }

    companion object {
        /**
         * The one shared list that getChoices returns for every instance.
         */
        val CHOICES = listOf("", "", "", "", "", "")
    }
}
