package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.exception.InvalidCodeException;

/**
 * Maps integer codes 0 to 2 to PlaybackCondition values, where 0 is ALWAYS and DisplayRule's
 * default.
 */
public enum PlaybackCondition {
    ALWAYS(0),
    ONLY_WHEN_PLAYING(1),
    ONLY_WHEN_PAUSED(2);

    final int code;


    PlaybackCondition(int _code) {
        code = _code;
    }

    /**
     * Does a linear scan; any code outside 0 to 2 throws InvalidCodeException.
     */
    public static PlaybackCondition fromCode(int code) throws InvalidCodeException {
        for (PlaybackCondition pc : values()) {
            if (pc.code == code) {
                return pc;
            }
        }
        throw new InvalidCodeException(PlaybackCondition.class, code);
    }
}
