/*
 * Shows the result of one answered question as a single styled line, plus the explanation below
 * it. The question's description is split around description2. The text before and after is drawn
 * at 0.8 size and wraps description2 and the correct answer in full-width parentheses. A MARU
 * answer colors the answer with correctColor. Any other answer leaves the answer plain and follows
 * it with the user's input in incorrectColor. imageView and textView come from the base
 * AnswerResultView.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.AnswerResultView as BaseAnswerResultView
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class AnswerResultView(view: ViewGroup, answerId: Int, answerTextId: Int, answerImageId: Int, questionResultContentGenerator: ContentGenerator) : BaseAnswerResultView(view, answerId, answerTextId, answerImageId, questionResultContentGenerator) {

    private val descriptionView: TextView = view.findViewById<View>(R.id.qk_challenge_answer_description) as TextView

    override fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        // Splitting on description2 gives the text before and after it, so description2 must occur
        // in description for texts[1] to exist; for "AxB" with description2 "x", texts is ["A",
        // "B"].
        val texts = userChoice.question.description.split(userChoice.question.description2)
        val prefilledText = texts[0]
        val subjectText = userChoice.question.description2
        val suffixText = texts[1]

        val start: Int
        val sb: SpannableStringBuilder

        sb = SpannableStringBuilder()
        // The builder is empty here, so start is 0 and the shrink span covers exactly
        // prefilledText.
        start = sb.length
        sb.append(prefilledText)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the later appends, starting with subjectText, at full
        // size.
        sb.setSpan(RelativeSizeSpan(0.8f), start, start + prefilledText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(subjectText)

        sb.append("（")
        // MARU colors the answer itself; for answer "ka" the line reads prefix, subject, "（ka）",
        // suffix.
        if (userChoice.answerKind == AnswerKind.MARU) {
            imageView.setImageResource(R.drawable.qk_challenge_result_answer_maru)

            val start1 = sb.length
            sb.append(userChoice.question.answer)
            sb.setSpan(ForegroundColorSpan(correctColor), start1, start1 + userChoice.question.answer.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            sb.append("）")
        } else {
            imageView.setImageResource(R.drawable.qk_challenge_result_answer_batsu)
            // The correct answer stays uncolored inside the parentheses, and only the user's input
            // after them is colored; answer "ka" and input "ki" give "（ka）ki " before the suffix.
            sb.append(userChoice.question.answer)
            sb.append("）")

            val start1 = sb.length
            sb.append(userChoice.userInput)
            sb.setSpan(ForegroundColorSpan(incorrectColor), start1, start1 + userChoice.userInput.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            sb.append(" ")
        }

        // The suffix gets its own 0.8 span, so everything between the prefix and the suffix stays
        // at full size.
        val start2 = sb.length
        sb.append(suffixText)
        sb.setSpan(RelativeSizeSpan(0.8f), start2, start2 + suffixText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = sb

        this.descriptionView.text = userChoice.question.answerExplanation
    }

    companion object {
        private val correctColor = Color.parseColor("#bb101b")
        private val incorrectColor = Color.parseColor("#2286ca")
    }
}
