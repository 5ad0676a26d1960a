/*
 * Builds the category heading shown for a question-and-answer question from its subject, category
 * and quiz names.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.qa.QAU

class QAQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    override fun buildQuestionCategoryString(): String =
        if (quiz?.name?.contains(this.quizCategory.name) == true) {
            this.quizCategory.subject.name + ' ' + (this.quiz?.name ?: "")
        } else {
            QAU.subjectLabels.getLabel(this.quizCategory.subject.id) +
                    ' ' + this.quizCategory.name + "" + (this.quiz?.name ?: "")
        }
}
