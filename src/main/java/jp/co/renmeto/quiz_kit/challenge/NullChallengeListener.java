/*
 * A shared QuestionIndexView that does nothing: update and onUserChoice both ignore their
 * arguments, so callers can always notify a listener without a null check.
 */
package jp.co.renmeto.quiz_kit.challenge;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class NullChallengeListener implements QuestionIndexView {
    public static final NullChallengeListener INSTANCE = new NullChallengeListener();

    /**
     * The private constructor keeps INSTANCE the only object.
     */
    private NullChallengeListener() {}

    @Override
    public void update(Challenge challenge) {

    }

    @Override
    public void onUserChoice(ChallengeService challengeService, UserChoice userChoice) {

    }
}
