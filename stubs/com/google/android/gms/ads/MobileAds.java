// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): MobileAds.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration(new ArrayList<>());
    private static float appVolume = 1f;
    private static String appId;
    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String applicationId) { appId = applicationId; }

    public static void setAppVolume(float volume) { appVolume = volume; }

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    /** One rewarded video ad per process, as the SDK gives. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd(context);
        return rewardedVideoAd;
    }
}
