// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAdListener.
package com.elvovia.ad;

public interface FiveAdListener {
    enum ErrorCode {
        NETWORK_ERROR(1), NO_AD(2), BAD_APP_ID(3), INTERNAL_ERROR(4);

        private final int code;

        ErrorCode(int code) { this.code = code; }

        public int toInt() { return code; }
    }

    void onFiveAdLoad(FiveAdInterface ad);
    void onFiveAdError(FiveAdInterface ad, ErrorCode errorCode);
    void onFiveAdClick(FiveAdInterface ad);
    void onFiveAdClose(FiveAdInterface ad);
    void onFiveAdStart(FiveAdInterface ad);
    void onFiveAdPause(FiveAdInterface ad);
    void onFiveAdResume(FiveAdInterface ad);
    void onFiveAdViewThrough(FiveAdInterface ad);
    void onFiveAdReplay(FiveAdInterface ad);
    void onFiveAdImpressionImage(FiveAdInterface ad);
    void onFiveAdStall(FiveAdInterface ad);
    void onFiveAdRecover(FiveAdInterface ad);
}
