// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): RewardItem.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
