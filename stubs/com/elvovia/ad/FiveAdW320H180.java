// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAdW320H180, a fixed
// 320x180 dp in-feed ad.
package com.elvovia.ad;

import android.app.Activity;

public class FiveAdW320H180 extends FiveAdBanner {
    public FiveAdW320H180(Activity activity, String slotId) {
        super(activity, slotId, dp(activity, 320), dp(activity, 180), FiveAdFormat.IN_FEED);
    }

    private static int dp(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }
}
