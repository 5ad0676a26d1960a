package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.exception.InvalidCodeException;

/**
 * Maps integer codes 0 to 2 to EnabledCondition values, where 0 is ALWAYS and is also
 * DisplayRule's default.
 */
public enum EnabledCondition {
    ALWAYS(0),
    ONLY_WHEN_ENABLED(1),
    ONLY_WHEN_DISABLED(2);

    final int code;

    EnabledCondition(int _code) {
        code = _code;
    }

    /**
     * Does a linear scan; any code outside 0 to 2 throws instead of falling back to ALWAYS.
     */
    public static EnabledCondition fromCode(int code) throws InvalidCodeException {
        for (EnabledCondition ec : values()) {
            if (ec.code == code) {
                return ec;
            }
        }
        throw new InvalidCodeException(EnabledCondition.class, code);
    }
}
