/*
 * Maps integer action codes, starting at 0 for NONE, to ActionType values.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.exception.InvalidCodeException;

public enum ActionType {
    NONE(0),
    PAUSE_RESUME(1),
    REDIRECT(2),
    PLAY_IN_FULLSCREEN(3),
    TOGGLE_SOUND(4),
    REPLAY(5),
    CLOSE(6),
    OPEN_URL(7);

    final int code;

    ActionType(int _code) {
        code = _code;
    }

    public static ActionType fromCode(int code) throws InvalidCodeException {
        // Does a linear scan over the eight values; because codes are unique, at most one value
        // matches.
        for (ActionType at : values()) {
            if (at.code == code) {
                return at;
            }
        }
        // An unknown code, such as 8, is thrown rather than returned as null.
        throw new InvalidCodeException(ActionType.class, code);
    }
}
