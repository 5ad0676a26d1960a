// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): the base of the stand-in
// banner formats (FiveAdInFeed, FiveAdW320H180, FiveAdCustomLayout): a view that shows a placeholder once loaded.
package com.elvovia.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

public abstract class FiveAdBanner extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private final int widthPx;
    private final int heightPx;
    private final FiveAdFormat format;
    private FiveAdListener listener;

    FiveAdBanner(Activity activity, String slotId, int widthPx, int heightPx, FiveAdFormat format) {
        super(activity);
        this.slotId = slotId;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.format = format;
    }

    @Override public void setListener(FiveAdListener listener) { this.listener = listener; }

    @Override public void a() {
        final FiveAdBanner self = this;
        FiveAdLoader.load(this, new FiveAdLoader.Target() {
            @Override public FiveAdListener listener() { return listener; }
            @Override public void onLoaded() {
                removeAllViews();
                addView(PlaceholderAd.banner(getContext(), "Five ad " + slotId), new LayoutParams(widthPx, heightPx));
                self.setOnClickListener(v -> { if (listener != null) listener.onFiveAdClick(self); });
            }
            @Override public void onError() {}
        }, format, slotId);
    }
}
