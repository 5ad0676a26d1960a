/*
 * A timer singleton that does nothing: it never runs, reports zero elapsed time and holds no
 * delegates, so callers can use it where no countdown applies.
 */
package jp.co.renmeto.quiz_kit.challenge;

public class NullQuestionTimer implements QuestionTimerInterface {
    public static final NullQuestionTimer INSTANCE = new NullQuestionTimer();

    private NullQuestionTimer() {}

    @Override
    public void setDelegates(QuestionTimerDelegateInterface[] delegates) {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public long getElapsed() {
        return 0;
    }

    @Override
    public QuestionTimerDelegateInterface[] getDelegates() {
        // Returns a new empty array on each call, so iterating it notifies no one.
        return new QuestionTimerDelegateInterface[0];
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
