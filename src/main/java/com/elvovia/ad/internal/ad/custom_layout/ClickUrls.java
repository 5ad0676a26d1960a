/*
 * Pairs a click resource with a fallback resource, storing both unchanged with no null checks.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.ad.AdResource;

public final class ClickUrls {
    public final AdResource clickUrl;
    public final AdResource fallbackUrl;

    public ClickUrls(AdResource _clickUrl,
                     AdResource _fallbackUrl) {
        clickUrl = _clickUrl;
        fallbackUrl = _fallbackUrl;
    }
}
