// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android Player API; not served
// by Maven Central).
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    /**
     * The requestCode is ignored here.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube app is missing")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
