package jp.co.renmeto.quiz_kit.util;

/** A task to post with a delay; running it executes it. */
public abstract class DelayedTask implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        // run only forwards, so anything that takes a Runnable, such as a Handler, ends up calling
        // execute.
        execute();
    }
}
