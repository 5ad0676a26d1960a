// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAd, the SDK set-up.
// a() tells whether it is set up; a(Context, FiveAdConfig) sets it up.
package com.elvovia.ad;

import android.content.Context;

public final class FiveAd {
    private static FiveAdConfig config;

    private FiveAd() {}

    public static synchronized boolean a() { return config != null; }

    public static synchronized void a(Context context, FiveAdConfig adConfig) { config = adConfig; }

    static synchronized boolean isFormatEnabled(FiveAdFormat format) {
        return config != null && config.b != null && config.b.contains(format);
    }
}
