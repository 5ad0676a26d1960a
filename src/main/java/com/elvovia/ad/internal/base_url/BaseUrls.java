package com.elvovia.ad.internal.base_url;

import android.net.Uri;

/**
 * SDK が様々な処理で用いる URL の baseUrl を提供するインタフェース。
 */
public interface BaseUrls {

    /**
     * Each getter supplies the base of one kind of URL for callers to extend.
     */
    Uri.Builder getAdUrl();

    Uri.Builder getAdCheckUrl();

    Uri.Builder getBeaconUrl();

    Uri.Builder getLogUrl();
}
