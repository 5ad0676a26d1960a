package com.elvovia.ad.internal.base_url;

import android.net.Uri;

/**
 * デフォルトの baseUrl 提供クラス。
 */
public final class DefaultBaseUrls implements BaseUrls {

    /**
     * 広告配信 URL の baseUrl を提供する
     */
    @Override
    public Uri.Builder getAdUrl() {
        // Each call returns a new builder, so a caller can append paths and query parameters
        // without changing the base used by other calls.
        return new Uri.Builder().scheme("https").authority("ad2.adserve.example");
    }

    /**
     * 広告チェック用 URL の baseUrl を提供する
     */
    @Override
    public Uri.Builder getAdCheckUrl() {
        return new Uri.Builder().scheme("https").authority("adchk.adserve.example");
    }

    /**
     * ビーコン送信 URL の baseUrl を提供する
     */
    @Override
    public Uri.Builder getBeaconUrl() {
        return new Uri.Builder().scheme("https").authority("bc2.adserve.example");
    }

    /**
     * ログ送信 URL の baseUrl を提供する。
     */
    @Override
    public Uri.Builder getLogUrl() {
        return new Uri.Builder().scheme("https").authority("log.adserve.example");
    }
}
