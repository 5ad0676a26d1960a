/*
 * Immutable pair of resource URLs, built only through the two static factories; hasSecondaryUrl is
 * true exactly when a non-null secondary URL was given.
 */
package com.elvovia.ad.internal.ad;

public final class AdResource {
    public final int sizeLimit;
    public final boolean hasSecondaryUrl;
    public final String primaryUrl;
    public final String secondaryUrl;

    private AdResource(String _primaryUrl, String _secondaryUrl) {
        primaryUrl = _primaryUrl;
        secondaryUrl = _secondaryUrl;
        // 1024 * 1024 * 1024 = 1,073,741,824, still below Integer.MAX_VALUE, so the int does not
        // overflow; every instance gets this same limit.
        sizeLimit = 1024 * 1024 * 1024;
        hasSecondaryUrl = _secondaryUrl != null;
    }

    public static AdResource ofUrl(String url) {
        return new AdResource(url, null);
    }

    public static AdResource ofUrls(String primaryUrl, String secondaryUrl) {
        return new AdResource(primaryUrl, secondaryUrl);
    }
}
