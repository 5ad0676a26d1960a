/*
 * Maps the codes 1 and 2 to MOVIE and IMAGE, and fromValue throws InvalidCodeException for any
 * other code, e.g. 0.
 */
package com.elvovia.ad.internal.ad;

import com.elvovia.ad.internal.exception.InvalidCodeException;

public enum CreativeType {
    MOVIE(1),
    IMAGE(2),
    ;

    public final int value;

    private CreativeType(int v) {
        value = v;
    }

    public static CreativeType fromValue(int value) throws InvalidCodeException {
        for (CreativeType e : CreativeType.values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new InvalidCodeException(CreativeType.class, value);
    }
}
