// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAdConfig.
// b: the ad formats the app uses; c: test mode.
package com.elvovia.ad;

import java.util.EnumSet;

public class FiveAdConfig {
    public final String a;
    public EnumSet<FiveAdFormat> b = EnumSet.noneOf(FiveAdFormat.class);
    public boolean c;

    public FiveAdConfig(String appId) { this.a = appId; }
}
