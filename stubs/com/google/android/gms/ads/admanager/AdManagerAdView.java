// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): the Ad Manager banner view.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) { super(context); }

    /** The first size is the one served. */
    public void setAdSizes(AdSize... sizes) {
        if (sizes.length > 0) setAdSize(sizes[0]);
    }
}
