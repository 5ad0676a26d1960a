// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAdInterstitial, a
// full-screen video ad: c() loads, b() gives the state, a(boolean) turns sound on/off, d() shows (a placeholder dialog).
package com.elvovia.ad;

import android.app.Activity;

import standin.PlaceholderAd;

public class FiveAdInterstitial implements FiveAdInterface {
    private final Activity activity;
    private final String slotId;
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;
    private boolean soundEnabled = true;

    public FiveAdInterstitial(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    @Override public void setListener(FiveAdListener listener) { this.listener = listener; }

    @Override public void a() { c(); }

    public void c() {
        state = FiveAdState.LOADING;
        FiveAdLoader.load(this, new FiveAdLoader.Target() {
            @Override public FiveAdListener listener() { return listener; }
            @Override public void onLoaded() { state = FiveAdState.LOADED; }
            @Override public void onError() { state = FiveAdState.ERROR; }
        }, FiveAdFormat.VIDEO_REWARD, slotId);
    }

    public FiveAdState b() { return state; }

    public void a(boolean soundEnabled) { this.soundEnabled = soundEnabled; }

    public boolean d() {
        if (state != FiveAdState.LOADED || activity.isFinishing()) return false;
        state = FiveAdState.SHOWING;
        PlaceholderAd.showFullScreen(activity, "Five video ad " + slotId + (soundEnabled ? "" : " (muted)"), () -> {
            state = FiveAdState.CLOSED;
            if (listener != null) {
                listener.onFiveAdViewThrough(this);
                listener.onFiveAdClose(this);
            }
        });
        if (listener != null) listener.onFiveAdStart(this);
        return true;
    }
}
