package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.exception.InvalidCodeException;

/**
 * Maps integer element codes 1 to 7 to ElementType values; its code field is public, unlike most
 * sibling enums.
 */
public enum ElementType {
    TEXT(1),
    IMAGE(2),
    MOVIE(3),
    HTML(4),
    ANIMATED_IMAGE(5),
    PROGRESS_BAR(6),
    COUNT_CIRCLE(7);

    public final int code;

    ElementType(int _code) {
        code = _code;
    }

    /**
     * An unknown code, including 0, throws InvalidCodeException.
     */
    public static ElementType fromCode(int code) throws InvalidCodeException {
        for (ElementType et : values()) {
            if (et.code == code) {
                return et;
            }
        }
        throw new InvalidCodeException(ElementType.class, code);
    }
}
