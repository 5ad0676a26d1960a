/*
 * Grades a user's kari and kashi selections against a question's answer and keeps two HTML tables
 * for display. The factory splits the answer into two sorted item lists and judges each side
 * separately. It then renders the user's table, highlighting items not in the answer, and an
 * unhighlighted answer table. The result is MARU only when both sides match, otherwise BATSU.
 */
package jp.co.renmeto.quiz_kit.model.question

class ShikakuBokiShiwakeQuestionUserChoice(
    question: Question,
    answerKind: AnswerKind,
    val htmlTableUserInput: String,
    val htmlTableAnswer: String,
) : UserChoice(question, answerKind, "") {

    data class HTMLItem(val item: String, val shouldHighlighted: Boolean)

    companion object {

        /**
         * Emits one row for each index up to the longer list, and the shorter side gets two blank
         * cells. Each item is split on ':' and its first two parts fill that side's two cells.
         */
        private fun createShiwakeTableHTML(kariItems: List<HTMLItem>, kashiItems: List<HTMLItem>): String {
            var result = ""
            (0 until maxOf(kariItems.size, kashiItems.size)).forEach { index ->
                val kariItemArray = if (index < kariItems.size) kariItems[index].item.split(":") else listOf("", "")
                val kariItemStyle = if (index < kariItems.size && kariItems[index].shouldHighlighted) "style='background-color:#F8BBD0'" else ""
                val kashiItemArray = if (index < kashiItems.size) kashiItems[index].item.split(":") else listOf("", "")
                val kashiItemStyle = if (index < kashiItems.size && kashiItems[index].shouldHighlighted) "style='background-color:#F8BBD0'" else ""
                result += "" +
                        "${kariItemStyle}>${kariItemArray[0]}" +
                        "" + "${kariItemStyle}>${kariItemArray[1]}" +
                        "" + "${kashiItemStyle}>${kashiItemArray[0]}" +
                        "" + "${kashiItemStyle}>${kashiItemArray[1]}" +
                        ""
            }
            result += "</table>"
            return result
        }

        private fun judgeItemAndCreateHTMLItems(userItems: List<String>, answerItems: List<String>): Pair<Boolean, List<HTMLItem>> {
            // A side counts as correct when it holds the same items in any order, with duplicates
            // counted. For example, [B, A] against [A, B] is correct, but [A] against [A, A] is
            // not. Only user items missing from the answer are highlighted.
            val pair = Pair(userItems.sorted() == answerItems.sorted(), userItems.map { HTMLItem(it, answerItems.indexOf(it) == -1) })
            return pair
        }

        fun createShiwakeBokiShiwakeQuestionUserChoice(
            question: Question,
            kariItems: Array<String>,
            kashiItems: Array<String>
        ): ShikakuBokiShiwakeQuestionUserChoice {
            // Index 0 holds the kari answer items and index 1 the kashi answer items, each sorted.
            val answerItems = question.answer.split(*charArrayOf()).map { shiwakeItem -> shiwakeItem.split(*charArrayOf()).sorted() }

            val (areAllCorrectKariItemSelected, kariHTMLItems) = judgeItemAndCreateHTMLItems(kariItems.toList(), answerItems[0])
            val (areAllCorrectKashiItemSelected, kashiHTMLItems) = judgeItemAndCreateHTMLItems(kashiItems.toList(), answerItems[1])

            val htmlTableUserInput = createShiwakeTableHTML(
                kariHTMLItems,
                kashiHTMLItems
            )

            val htmlTableAnswer = createShiwakeTableHTML(
                answerItems[0].map { HTMLItem(it, false) },
                answerItems[1].map { HTMLItem(it, false) },
            )
            return ShikakuBokiShiwakeQuestionUserChoice(
                question,
                answerKind = if (areAllCorrectKariItemSelected && areAllCorrectKashiItemSelected) AnswerKind.MARU else AnswerKind.BATSU,
                htmlTableUserInput = htmlTableUserInput,
                htmlTableAnswer
            )
        }
    }
}
