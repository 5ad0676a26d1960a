// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAdInterface.
// a() loads the ad.
package com.elvovia.ad;

public interface FiveAdInterface {
    void setListener(FiveAdListener listener);

    void a();
}
