/*
 * Fills result list rows for the manual kanji-reading challenge. onSetup stores the row's two
 * TextViews in the holder made by createHolder, and onBind writes the styled question sentence and
 * the answer explanation into them. This means onSetup must run on a holder before onBind.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi_manual

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.challenge.ResultBookmarkHolder
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

internal class KanjiYomiManualResultRenderer(layoutInflater: LayoutInflater) : QuestionCellViewRenderer(layoutInflater) {
    companion object {
        /**
         * Parsed once and shared by all rows; answerColor marks the correct reading and
         * userInputColor marks the user's input.
         */
        private val answerColor = Color.parseColor("#bb101b")
        private val userInputColor = Color.parseColor("#2286ca")
    }
    override fun onSetup(view: ViewGroup, holder: ResultBookmarkHolder) {
        // The cast relies on createHolder; any other holder type throws ClassCastException.
        val holder = holder as KanjiYomiManualResultHolder
        holder.description = view.findViewById(R.id.qk_question_cell_result_description)
        holder.explanation = view.findViewById(R.id.qk_question_cell_result_explanation)
    }

    override fun getLayoutResId(): Int = R.layout.qk_kanji_yomi_manual_question_row

    override fun createHolder(): KanjiYomiManualResultHolder = KanjiYomiManualResultHolder()

    override fun onBind(activity: Activity, challengeService: ChallengeService, questionResultContentGenerator: ContentGenerator, userChoice: UserChoice, holder: ResultBookmarkHolder) {
        val holder = holder as KanjiYomiManualResultHolder
        holder.description.text = buildResultText(userChoice)
        // The explanation is shown as is, whether the answer was right or not.
        holder.explanation.apply { 
            text = userChoice.question.answerExplanation
        }
    }

    // A correct answer shows the colored reading; otherwise the reading is followed by the colored user input.
    private fun buildResultText(choice: UserChoice) : SpannableStringBuilder {
        // Example: description 今日は晴れ with description2 晴 splits into before 今日は and after れ.
        val (before, after) = choice.question.description.split(choice.question.description2)
        val answerWord = choice.question.description2
        val sb = SpannableStringBuilder()
        var start = sb.length
        sb.append(before)
        // Text around the word is shrunk to 80% so the word and its reading stand out.
        sb.setSpan(RelativeSizeSpan(0.8f), start, start + before.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(answerWord)
        // Full-width parentheses enclose the correct reading.
        sb.append("（")
        when (choice.answerKind) {
            AnswerKind.MARU -> {
                start = sb.length
                sb.append(choice.question.answer)
                sb.setSpan(
                    ForegroundColorSpan(answerColor),
                    start,
                    start + choice.question.answer.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb.append("）")
            }
            else -> {
                // For a wrong answer the reading stays uncolored, and the input follows the
                // closing parenthesis plus a space. With answer は and input せい, the row reads
                // 今日は晴（は）せい れ.
                sb.append(choice.question.answer)
                sb.append("）")
                start = sb.length
                sb.append(choice.userInput)
                sb.setSpan(
                    ForegroundColorSpan(userInputColor),
                    start,
                    start + choice.userInput.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb.append(" ")
            }
        }
        // start is read again after the branch because the two branches append different amounts
        // of text.
        start = sb.length
        sb.append(after)
        sb.setSpan(RelativeSizeSpan(0.8f), start, start + after.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

}
