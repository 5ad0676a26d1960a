package com.elvovia.ad.internal.ad_check;

import com.elvovia.ad.internal.AdError;

/**
 * Receives the outcome of an ad check, either a result or an error.
 */
public interface AdCheckListener {
    /**
     * @param _result AdCheckResult.
     */
    void onResult(AdCheckResult _result);

    /**
     * @param _error A representation of the error.
     */
    void onAdError(AdError _error);
}
