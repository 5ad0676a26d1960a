/*
 * Counts down a fixed time and reports progress to an array of delegates. start() sends an initial
 * tick; then a daemon java.util.Timer samples the elapsed time every period and posts each tick to
 * the Handler's thread. Elapsed time is wall time since startTime plus accumulatedMillis. That sum
 * lets reset() pause the count and setDelegates() resume it with new delegates. stop() zeroes the
 * carry-over, after which setDelegates() does nothing until the next start().
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class ChallengeTimer implements QuestionTimerInterface {
    long totalMillis;
    QuestionTimerDelegateInterface[] delegates;

    /**
     * Built on the constructing thread's looper, so tick callbacks run on that thread.
     */
    Handler handler = new Handler();

    long startTime = 0;
    long accumulatedMillis = 0;
    Timer timer = null;
    TickTask task = null;
    int periodMillis;

    public ChallengeTimer(int seconds, QuestionTimerDelegateInterface[] delegates, int period) {
        // Seconds are converted to milliseconds in int arithmetic; for example, 30 becomes 30000.
        setTotalMillis(seconds * 1000);
        storeDelegates(delegates);
        this.periodMillis = period;
    }

    public ChallengeTimer(int seconds, QuestionTimerDelegateInterface[] delegates) {
        this(seconds, delegates, 1000);
    }

    public long getElapsed() {
        return System.currentTimeMillis() - startTime + accumulatedMillis;
    }

    @Override
    public QuestionTimerDelegateInterface[] getDelegates() {
        return this.delegates;
    }


    public long getTotalMillis() {
        return totalMillis;
    }

    private void storeDelegates(QuestionTimerDelegateInterface[] delegates) {
        this.delegates = delegates;
    }

    public void start() {
        // Clears any running timer first, which also sends onFinish to the current delegates
        // before the fresh onTick.
        stop();
        for (QuestionTimerDelegateInterface delegate: getDelegates()) {
            delegate.onTick(this, 0, getTotalMillis());
        }
        startTime = System.currentTimeMillis();
        accumulatedMillis = 0;
        task = new TickTask();
        timer = new java.util.Timer(true);
        // The first timed tick comes one period after the initial onTick(0, total), for example at
        // 1000 ms by default.
        timer.schedule(task, periodMillis, periodMillis);
    }

    public boolean isRunning() {
        return startTime != 0 && timer != null;
    }

    public void stop() {
        for (QuestionTimerDelegateInterface delegate: getDelegates()) {
            // Delegates get onFinish even when no timer is running.
            delegate.onFinish(this);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            task = null;
            startTime = 0;
            accumulatedMillis = 0;
        }
    }

    private void setTotalMillis(int totalMillis) {
        this.totalMillis = totalMillis;
    }

    public void reset() {
        for (QuestionTimerDelegateInterface delegate: getDelegates()) {
            delegate.onFinish(this);
        }
        // Empties the delegates, so ticks before a resume notify no one.
        storeDelegates(new QuestionTimerDelegateInterface[]{});
        if (timer != null) {
            timer.cancel();
            timer = null;
            task = null;
            // This must run before startTime is zeroed. For example, a reset 4000 ms after start
            // stores 4000, and a later setDelegates continues counting from there.
            accumulatedMillis = getElapsed();
            startTime = 0;
        }
    }

    @Override
    public void setDelegates(QuestionTimerDelegateInterface[] delegates) {
        // Resumes only a timer that was paused by reset()
        if (accumulatedMillis == 0) return;
        storeDelegates(delegates);
        for (QuestionTimerDelegateInterface delegate: getDelegates()) {
            // Resumed delegates receive onStart2 rather than an initial onTick.
            delegate.onStart2(this);
        }
        startTime = System.currentTimeMillis();
        task = new TickTask();
        timer = new java.util.Timer(true);
        // Zero delay gives an immediate tick on resume, unlike start().
        timer.schedule(task, 0, periodMillis);
    }

    class TickTask extends TimerTask {
        long remainingMillis = 0;
        long elapsedMillis = 0;

        @Override
        public void run() {
            elapsedMillis = getElapsed();
            remainingMillis = getTotalMillis() - elapsedMillis;
            // Ticks stop notifying once the count is more than two seconds past zero. For example,
            // a 10 s timer at 12.5 s elapsed gives -2500 and the tick is skipped, while the Timer
            // itself keeps firing until stop() or reset().
            if (remainingMillis < -2000) {
                return;
            }
            // run() executes on the Timer's background thread, so delegate calls are handed to the
            // Handler.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (QuestionTimerDelegateInterface delegate: getDelegates()) {
                        delegate.onTick(ChallengeTimer.this, elapsedMillis, remainingMillis);
                    }
                }
            });
        }
    }

    private Handler getHandler() {
        return handler;
    }
}
