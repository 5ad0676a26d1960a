/*
 * Produces HTML result text by extending MaruBatsuResultContent through its no-argument
 * constructor, so maruBatsu stays false. It marks the output as not plain text and reports no
 * answer explanation and no shown answer. getDisplayText joins the user input header, the answer
 * header and the question's explanation, in that order.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.content.Context;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * Generates HTML text shown by a WebView for simple multiple choice questions.
 */

public class HtmlResultContent extends MaruBatsuResultContent {

    @Override
    public boolean isPlainText() {
        // False tells callers the text is HTML, which the simple multiple choice builder renders
        // with a WebView.
        return false;
    }

    @Override
    public boolean hasAnswerExplanation(Context context, UserChoice userChoice) {
        return false;
    }

    @Override
    public boolean showsAnswer(Context context, UserChoice userChoice) {
        return false;
    }

    @Override
    public String getDisplayText(Context context, UserChoice userChoice) {
        Question question = userChoice.getQuestion();
        StringBuilder header = new StringBuilder();
        // Worked example: input "B", answer "A" and explanation "E" give the input label div with
        // "B", then the answer label div with "A", then "E".
        header.append(getUserInputText(context, userChoice));
        header.append(getAnswerText(context, userChoice));

        StringBuilder body = new StringBuilder();
        // The explanation is appended as-is, with no escaping; a null String is appended as the
        // text "null".
        body.append(question.getAnswerExplanation());
        AppKitUtils.isNotEmpty(userChoice.getUserInput());
        return header.toString() + body.toString();
    }

    @Override
    public String getAnswerText(Context context, UserChoice userChoice) {
        Question question = userChoice.getQuestion();
        // When isNotEmpty is false for the answer, the method returns "" and no header div is
        // emitted.
        if (AppKitUtils.isNotEmpty(question.getAnswer())) {
            // The answer is placed inside the markup unescaped, after the localized label.
            return "<div class=\"qk_header\">"
                    + context.getString(R.string.qk_question_result_content_answer)
                    + question.getAnswer()
                    + "</div>";
        } else {
            return "";
        }
    }

    @Override
    public String getUserInputText(Context context, UserChoice userChoice) {
        // When there is no user input, the method returns "" so the display text starts with the
        // answer header.
        if (AppKitUtils.isNotEmpty(userChoice.getUserInput())) {
            return "<div class=\"qk_header\">"
                    + context.getString(R.string.qk_question_result_content_user_input)
                    + userChoice.getUserInput()
                    + "</div>";
        } else {
            return "";
        }
    }
}
