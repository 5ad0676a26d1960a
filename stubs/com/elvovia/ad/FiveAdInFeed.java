// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAdInFeed, a 16:9
// in-feed ad of the given width in pixels.
package com.elvovia.ad;

import android.app.Activity;

public class FiveAdInFeed extends FiveAdBanner {
    public FiveAdInFeed(Activity activity, String slotId, int widthPx) {
        super(activity, slotId, widthPx, widthPx * 9 / 16, FiveAdFormat.IN_FEED);
    }
}
