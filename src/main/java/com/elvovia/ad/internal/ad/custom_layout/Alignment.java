/*
 * Maps integer alignment codes 1 to 3 to Alignment values.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.exception.InvalidCodeException;

public enum Alignment {
    CENTER(1),
    START(2),
    END(3);

    final int code;

    Alignment(int _code) {
        code = _code;
    }

    public static Alignment fromCode(int code) throws InvalidCodeException {
        for (Alignment alignment : values()) {
            if (alignment.code == code) {
                return alignment;
            }
        }
        // Code 0 and any other unlisted value throw InvalidCodeException.
        throw new InvalidCodeException(Alignment.class, code);
    }
}
