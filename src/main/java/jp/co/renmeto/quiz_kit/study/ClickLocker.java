package jp.co.renmeto.quiz_kit.study;

/**
 * Shared by the cells of one screen: after a tap goes through, further taps are ignored until the
 * cell unlocks or the screen resumes.
 */
public class ClickLocker {
    private boolean locked = false;

    public boolean isLocked() {
        return locked;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    /**
     * Same effect as unlock: either call clears the lock.
     */
    public void reset() {
        locked = false;
    }
}
