package jp.co.renmeto.quiz_kit.challenge;

public interface QuestionTimerInterface {
    public interface QuestionTimerDelegateInterface {
        /**
         * onStart2 is the start callback; onTick passes elapsed and limit in the same unit.
         */
        public void onStart2(QuestionTimerInterface timer);
        public void onTick (QuestionTimerInterface timer, long elapsed, long limit);
        public void onFinish(QuestionTimerInterface timer);
    }

    /**
     * A timer may report to several delegates at once.
     */
    public void setDelegates(QuestionTimerDelegateInterface[] delegates);
    public QuestionTimerDelegateInterface[] getDelegates();

    public long getElapsed();
    public boolean isRunning();
    public void stop();
    public void start();
    public void reset();
}
