// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Google Play services tasks; not served by Maven Central).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
