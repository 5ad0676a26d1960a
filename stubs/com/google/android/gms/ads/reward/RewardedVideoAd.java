// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): RewardedVideoAd. A load is
// answered on the main looper with a placeholder video; show() opens it as a full-screen dialog, and closing the
// dialog counts as watching it to the end (reward, then closed).
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import standin.PlaceholderAd;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;

    public RewardedVideoAd(Context context) { this.context = context; }

    public RewardedVideoAdListener getRewardedVideoAdListener() { return listener; }
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

    public boolean isLoaded() { return loaded; }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            loaded = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        final RewardedVideoAdListener shown = listener;
        PlaceholderAd.showFullScreen(context, "Reward video " + adUnitId, () -> {
            if (shown == null) return;
            shown.onRewardedVideoCompleted();
            // The type and amount are fixed here; the real SDK gives the reward set up for the ad
            // unit.
            shown.onRewarded(new RewardItem() {
                @Override public String getType() { return "reward"; }
                @Override public int getAmount() { return 1; }
            });
            shown.onRewardedVideoAdClosed();
        });
        if (shown != null) {
            shown.onRewardedVideoAdOpened();
            shown.onRewardedVideoStarted();
        }
    }

    public void destroy(Context context) { listener = null; loaded = false; }

    /**
     * Does nothing here; the real ad pauses its video playback.
     */
    public void pause(Context context) {}

    public void resume(Context context) {}
}
