package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.exception.InvalidCodeException;

/**
 * Maps integer codes 1 to 5 to TimingKind values.
 */
public enum TimingKind {
    ALL_TIME(1),
    AFTER_VIEW_THROUGH(2),
    BEFORE_VIEW_THROUGH(3),
    START_END(4),
    START_MS_TO_BEFORE_VIEW_THROUGH(5);

    final int code;

    TimingKind(int _code) {
        code = _code;
    }

    /**
     * Does a linear scan; code 0 and any other unlisted value throw InvalidCodeException.
     */
    public static TimingKind fromCode(int code) throws InvalidCodeException {
        for (TimingKind tk : values()) {
            if (tk.code == code) {
                return tk;
            }
        }
        throw new InvalidCodeException(TimingKind.class, code);
    }
}
