// Stand-in for com.google.android.youtube.player.YouTubeStandalonePlayer (YouTube Android Player API; not served by
// Maven Central). The intent asks for the video to be viewed by whatever app handles it.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis,
                                           boolean autoplay, boolean lightboxMode) {
        // The key, start time, autoplay and lightbox arguments are ignored here.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
    }
}
