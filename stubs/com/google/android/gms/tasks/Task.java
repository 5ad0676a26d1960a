// Stand-in for com.google.android.gms.tasks.Task (Google Play services tasks; not served by Maven Central).
// A task here is already finished when it is handed out: listeners run at once with its outcome.
package com.google.android.gms.tasks;

public class Task<T> {
    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Returns the result even for a failed task here; the real Task throws.
     */
    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Runs at once on the caller's thread here; the real Task posts listeners to the main
        // thread.
        listener.onComplete(this);
        return this;
    }
}
