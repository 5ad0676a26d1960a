// Stand-in for Google Mobile Ads (play-services-ads, not served by Maven Central): BaseAdView, the banner view. A load
// is answered on the main looper with a placeholder box of the ad size.
package com.google.android.gms.ads;

import standin.PlaceholderAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private AdSize adSize;
    private boolean destroyed;

    protected BaseAdView(Context context) { super(context); }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            // A missing unit id or size reports an invalid request through the listener here. The
            // real SDK instead throws IllegalStateException when loadAd is called without them.
            if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            addView(PlaceholderAd.banner(getContext(), "Ad " + adSize.getWidth() + "x" + adSize.getHeight()),
                    new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /**
     * Empty in this stub. The real SDK pauses the banner's work.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
