/*
 * Signals an unknown enum code; the message names the enum class and the code, such as "Unknown
 * com.elvovia.ad.internal.beacon.BeaconType: 6".
 */
package com.elvovia.ad.internal.exception;

/**
 * 数値コードから列挙型に変換する際、コードが不正な場合に送出される例外。
 */
public final class InvalidCodeException extends Exception {

    public InvalidCodeException(Class<? extends Enum<?>> clazz, int code) {
        super(String.format("Unknown %s: %d", clazz.getName(), code));
    }
}
