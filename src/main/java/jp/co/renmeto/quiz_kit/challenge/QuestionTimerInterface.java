package jp.co.renmeto.quiz_kit.challenge;

public interface QuestionTimerInterface {
    public interface QuestionTimerDelegateInterface {
        /**
         * onStart2 is the start (or resume) callback, onFinish the stop (or pause) one; onTick passes
         * elapsed and remaining milliseconds.
         */
        public void onStart2(QuestionTimerInterface timer);
        public void onTick (QuestionTimerInterface timer, long elapsed, long remaining);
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
