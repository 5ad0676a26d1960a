// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): the load step that every
// stand-in ad shares. It answers on the main looper: an error when the SDK is not set up for the format or the slot id
// is empty, else the ad is loaded.
package com.elvovia.ad;

import android.os.Handler;
import android.os.Looper;

final class FiveAdLoader {
    private FiveAdLoader() {}

    interface Target {
        FiveAdListener listener();
        void onLoaded();
        void onError();
    }

    static void load(final FiveAdInterface ad, final Target target, final FiveAdFormat format, final String slotId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FiveAdListener listener = target.listener();
            if (!FiveAd.isFormatEnabled(format) || slotId == null || slotId.isEmpty()) {
                target.onError();
                if (listener != null) {
                    listener.onFiveAdError(ad, FiveAd.a() ? FiveAdListener.ErrorCode.BAD_APP_ID : FiveAdListener.ErrorCode.INTERNAL_ERROR);
                }
                return;
            }
            target.onLoaded();
            if (listener != null) listener.onFiveAdLoad(ad);
        });
    }
}
