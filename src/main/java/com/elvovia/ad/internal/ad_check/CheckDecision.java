package com.elvovia.ad.internal.ad_check;

import com.elvovia.ad.internal.exception.InvalidCodeException;

/**
 * Maps integer codes 1 to 3 to CheckDecision values; the code field is public.
 */
public enum CheckDecision {
    SHOW_NEW_AD(1),
    SHOW_CACHED_AD(2),
    NOT_SHOW(3);

    public final int code;

    CheckDecision(int _code) {
        code = _code;
    }

    /**
     * Scans the values in declaration order; an unknown code throws InvalidCodeException rather
     * than defaulting to NOT_SHOW.
     */
    public static CheckDecision fromCode(int code) throws InvalidCodeException {
        for (CheckDecision cd : CheckDecision.values()) {
            if (cd.code == code) {
                return cd;
            }
        }
        throw new InvalidCodeException(CheckDecision.class, code);
    }
}
