package com.elvovia.ad.internal.ad;

/**
 * Holds a length in milliseconds.
 */
public final class Duration {
    public final long millis;

    // The second argument is not used.
    public Duration(long millis, long ignored) {
        this.millis = millis;
    }
}
