package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Pairs a TimingKind with optional start and end times, stored unchecked.
 */
public final class Timing {
    public final TimingKind kind;
    public final Integer startMs;
    public final Integer endMs;

    public Timing(TimingKind _kind, Integer _startMs, Integer _endMs) {
        kind = _kind;
        startMs = _startMs;
        endMs = _endMs;
    }
}
