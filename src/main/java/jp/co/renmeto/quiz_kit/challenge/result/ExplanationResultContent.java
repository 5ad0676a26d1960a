package jp.co.renmeto.quiz_kit.challenge.result;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * Generate texts to show as explanation of the answer to a question.
 */

public class ExplanationResultContent extends BaseResultContent {

    public ExplanationResultContent(Challenge challenge, boolean bookmarksEnable) {
        super(challenge, bookmarksEnable);
    }

    @Override
    public boolean hasAnswerExplanation(Context context, UserChoice userChoice) {
        // Overrides the base answer, so this generator never reports a per-choice explanation,
        // even when the question carries one.
        return false;
    }
}
