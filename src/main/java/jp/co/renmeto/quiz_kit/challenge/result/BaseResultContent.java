/*
 * Generates plain-text result content whose explanation visibility is fixed once, in the
 * constructor, from the challenge and a bookmarks flag. The per-answer methods read the question's
 * explanation, answer and description answer, and the user's input. The other flags are constant:
 * plain text, no description, not maru-batsu, and answer and explanation reported present.
 * ExplanationResultContent changes only hasAnswerExplanation, to false.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * Support class for the class that generates text to be displayed in the question result screen.
 */

public class BaseResultContent implements ContentGenerator {
    /**
     * Set only in the constructor; isExplanationShown returns it unchanged for the object's whole
     * life.
     */
    private boolean showExplanation;

    public BaseResultContent(Challenge challenge, boolean bookmarksEnable) {
        // Examples: a challenge without explanations but with bookmarks on gives true, a challenge
        // with explanations gives true, and both false gives false.
        showExplanation = challenge.hasAnswerExplanation() || bookmarksEnable;
    }

    @Override
    public boolean isPlainText() {
        return true;
    }

    @Override
    public boolean showsDescription() {
        return false;
    }

    @Override
    public boolean isExplanationShown() {
        return showExplanation;
    }

    @Override
    public boolean hasAnswerExplanation(Context context, UserChoice userChoice) {
        // Constant true whatever the choice; subclasses such as ExplanationResultContent override
        // it.
        return true;
    }

    @Override
    public boolean showsAnswer(Context context, UserChoice userChoice) {
        return true;
    }

    @Override
    public boolean isMaruBatsu(Context context, UserChoice userChoice) {
        return false;
    }

    @Override
    public String getExplanation(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswerExplanation();
    }

    @Override
    public String getDisplayText(Context context, UserChoice userChoice) {
        // Returns the same explanation string as getExplanation, with no answer or label added.
        return userChoice.getQuestion().getAnswerExplanation();
    }

    @Override
    public String getAnswerText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswer();
    }

    @Override
    public String getUserInputText(Context context, UserChoice userChoice) {
        // Returns the raw user input with no label, unlike the HTML and maru-batsu generators.
        return userChoice.getUserInput();
    }

    @Override
    public String getDescriptionAnswerText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getDescriptionAnswer();
    }

}
