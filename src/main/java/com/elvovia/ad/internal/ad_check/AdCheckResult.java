/*
 * Bundles a CheckDecision with the two other values passed to the constructor, storing all three
 * unchanged and without null checks.
 */
package com.elvovia.ad.internal.ad_check;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.Version;

public final class AdCheckResult {
    public final CheckDecision decision;
    public final Ad ad;
    public final Version adKind;

    public AdCheckResult(CheckDecision _decision, Ad _ad,
                         Version _adKind) {
        decision = _decision;
        ad = _ad;
        adKind = _adKind;
    }
}
