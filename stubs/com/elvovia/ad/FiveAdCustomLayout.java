// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAdCustomLayout, a
// custom-layout ad of the given width in pixels; b() loads it.
package com.elvovia.ad;

import android.app.Activity;

public class FiveAdCustomLayout extends FiveAdBanner {
    public FiveAdCustomLayout(Activity activity, String slotId, int widthPx) {
        super(activity, slotId, widthPx, widthPx * 9 / 16, FiveAdFormat.CUSTOM_LAYOUT);
    }

    public void b() { a(); }
}
