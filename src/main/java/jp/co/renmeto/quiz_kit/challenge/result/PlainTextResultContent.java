/*
 * Provides a single shared plain-text generator. Answer text fills the "()" in the question's
 * description2 with the answer. Display text depends on whether the question has an explanation.
 * The remaining flags are constant, apart from hasAnswerExplanation.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * Generates text that displays an answer question by plain text only.
 */

public class PlainTextResultContent implements ContentGenerator {

    /**
     * The constructor is private, so this field holds the only instance the class creates.
     */
    public static PlainTextResultContent instance =
            new PlainTextResultContent();

    private PlainTextResultContent() {
    }

    @Override
    public boolean isPlainText() {
        return true;
    }

    @Override
    public boolean isMaruBatsu(Context context, UserChoice userChoice) {
        return false;
    }

    @Override
    public boolean showsDescription() {
        return true;
    }

    @Override
    public boolean isExplanationShown() {
        return true;
    }

    @Override
    public boolean hasAnswerExplanation(Context context, UserChoice userChoice) {
        // Unlike BaseResultContent and MaruBatsuResultContent, this reports an explanation only
        // when one is non-empty.
        return AppKitUtils.isNotEmpty(userChoice.getQuestion().getAnswerExplanation());
    }

    @Override
    public boolean showsAnswer(Context context, UserChoice userChoice) {
        return true;
    }

    @Override
    public String getExplanation(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswerExplanation();
    }

    @Override
    public String getDisplayText(Context context, UserChoice userChoice) {
        // With an explanation the text is answerLabel + getAnswerText + "\n\n" + explanation.
        // Without one, it is the description, a newline and the raw answer, with no label and no
        // description2 filling.
        if (AppKitUtils.isNotEmpty(userChoice.getQuestion().getAnswerExplanation())) {
            return String.format(Locale.JAPAN,
                    "%s%s\n\n%s",
                    context.getResources().getString(R.string.qk_question_result_content_answer),
                    getAnswerText(context, userChoice),
                    userChoice.getQuestion().getAnswerExplanation());
        } else {
            return String.format(Locale.JAPAN,
                    "%s\n%s",
                    userChoice.getQuestion().getDescription(),
                    userChoice.getQuestion().getAnswer());
        }
    }

    @Override
    public String getAnswerText(Context context, UserChoice userChoice) {
        if (AppKitUtils.isNotEmpty(userChoice.getQuestion().getDescription2())) {
            // Example: description2 "I () you" and answer "love" give "I ( love ) you". Every "()"
            // is replaced, and text without "()" comes back unchanged, without the answer.
            return userChoice.getQuestion().getDescription2().replace(
                    "()",
                    String.format(Locale.JAPAN,
                            "( %s )", userChoice.getQuestion().getAnswer()));
        } else {
            return userChoice.getQuestion().getAnswer();
        }
    }

    @Override
    public String getUserInputText(Context context, UserChoice userChoice) {
        // Always "", so no user input appears in this generator's output.
        return "";
    }

    @Override
    public String getDescriptionAnswerText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getDescriptionAnswer();
    }
}
