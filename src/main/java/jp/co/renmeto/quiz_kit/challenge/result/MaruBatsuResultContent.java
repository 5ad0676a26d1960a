/*
 * Builds result-screen text for questions that may be maru-batsu. The maruBatsu flag comes from
 * challenge.isMaruBatsu() or stays false with the no-argument constructor. It decides three
 * things: whether getDisplayText uses the 正/誤 label layout or the input and answer layout, whether
 * getAnswerText returns the seigo answer or the plain answer, and whether the user input text is
 * blanked. The other flags are constant true, except isPlainText and isMaruBatsu.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.content.Context;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * Text to show on the question result screen when the answer choices are maru (true) and batsu (false)
 */

public class MaruBatsuResultContent implements ContentGenerator {
    /**
     * Package-private and false by default; HtmlResultContent relies on that default through the
     * no-argument constructor.
     */
    boolean maruBatsu = false;

    /**
     * Initialization
     *
     * @param challenge Setting information
     */
    public MaruBatsuResultContent(Challenge challenge) {
        // Read once here; later changes to the challenge do not reach this object.
        this.maruBatsu = challenge.isMaruBatsu();
    }

    /**
     * Initialization
     */
    public MaruBatsuResultContent() {
    }

    @Override
    public boolean isPlainText() {
        return true;
    }

    @Override
    public boolean isMaruBatsu(Context context, UserChoice userChoice) {
        return maruBatsu;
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
        return true;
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
        // An explanation counts as present only when isNotEmpty is true; otherwise both its label
        // and its text become "".
        boolean hasAnswerExplanation = AppKitUtils.isNotEmpty(userChoice.getQuestion().getAnswerExplanation());
        if (maruBatsu) {
            // Example: answer maru with explanation "E" gives answerLabel + "正" + "\n" +
            // explanationLabel + "E"; without an explanation, the result is answerLabel + "正" +
            // "\n".
            return String.format(
                    "%s%s\n%s%s",
                    context.getString(R.string.qk_question_result_content_answer),
                    maruLabel(userChoice.getQuestion()),
                    hasAnswerExplanation ? context.getString(R.string.qk_question_result_content_answer_explanation) : "",
                    hasAnswerExplanation ? userChoice.getQuestion().getAnswerExplanation() : "");
        } else {
            boolean hasUserInput =
                    AppKitUtils.isNotEmpty(userChoice.getUserInput());
            // Example: input "B", answer "A" and no explanation give "inputLabel B\nanswerLabel
            // A\n". Without input, the text begins with a single space, " answerLabel A\n".
            // Explanation "E" adds "\nE" to the end.
            return String.format(
                    "%s %s%s%s %s\n%s%s",
                    hasUserInput ? context.getString(R.string.qk_question_result_content_user_input) : "",
                    hasUserInput ? userChoice.getUserInput() : "",
                    hasUserInput ? "\n" : "",
                    context.getString(R.string.qk_question_result_content_answer),
                    userChoice.getQuestion().getAnswer(),
                    hasAnswerExplanation ? "\n" : "",
                    hasAnswerExplanation ? userChoice.getQuestion().getAnswerExplanation() : "");
        }
    }

    @Override
    public String getAnswerText(Context context, UserChoice userChoice) {
        // In maru-batsu mode the answer text is the question's seigo answer; otherwise it is the
        // plain answer.
        return maruBatsu
                ? userChoice.getQuestion().getSeigoAnswer()
                : userChoice.getQuestion().getAnswer();
    }

    @Override
    public String getUserInputText(Context context, UserChoice userChoice) {
        // In maru-batsu mode the input is hidden by returning "".
        return maruBatsu
                ? ""
                : userChoice.getUserInput();
    }

    @Override
    public String getDescriptionAnswerText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getDescriptionAnswer();
    }

    private String maruLabel(Question question) {
        // Question.isChoiceMaru on the stored answer picks "正"; any other answer gives "誤".
        return Question.isChoiceMaru(question.getAnswer())
                ? "正"
                : "誤";
    }
}
