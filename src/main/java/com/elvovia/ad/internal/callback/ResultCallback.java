/*
 * Receives the AdError that each StreamCallback implementation here forwards from its onResult.
 */
package com.elvovia.ad.internal.callback;

import com.elvovia.ad.internal.AdError;

public interface ResultCallback {
    void onResult(AdError result);
}
