/*
 * Maps codes 1 and 2 to FULL_CACHE_PLAYER and PARTIAL_CACHE_PLAYER. fromValue scans the constants
 * and throws InvalidCodeException with the enum class and code otherwise, e.g. for 0.
 */
package com.elvovia.ad.internal.ad;

import com.elvovia.ad.internal.exception.InvalidCodeException;

public enum PlayerCacheType {
    FULL_CACHE_PLAYER(1),
    PARTIAL_CACHE_PLAYER(2),
    ;

    public final int value;

    private PlayerCacheType(int v) {
        value = v;
    }

    public static PlayerCacheType fromValue(int value) throws InvalidCodeException {
        for (PlayerCacheType e : PlayerCacheType.values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new InvalidCodeException(PlayerCacheType.class, value);
    }
}
