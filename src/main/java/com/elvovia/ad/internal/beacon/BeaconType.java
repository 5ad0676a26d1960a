/*
 * Lists the beacon kinds with the numeric code each one carries, and maps a code back to its
 * constant by a linear scan over values().
 */
package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.internal.exception.InvalidCodeException;

/**
 * [SDK 内部用] 広告再生状態をサーバーに通知するためのビーコンの種類を表す列挙型。
 */
public enum BeaconType {
    IMPRESSION(1),
    VIEW_THROUGH(2),
    REDIRECT(3),
    PLAY_TIME(4),
    QUESTIONNAIRE(5),
    LOAD(7),
    CLOSE(8),
    PAUSE(9),
    RESUME(10),
    REPLAY(11),
    PROXY_SEND(14),
    ENTER_FULL_SCREEN(15),
    EXIT_FULL_SCREEN(16),
    SEEK(17),
    VIMP(18),
    OPEN_URL(19),
    READY(20),
    STALLED(21),
    RECOVERED(22);

    public final int code;

    BeaconType(int code) {
        this.code = code;
    }

    /**
     * Codes are not contiguous: 6, 12 and 13 have no constant, so fromCode(6) reaches the throw.
     */
    public static BeaconType fromCode(int code) throws InvalidCodeException {
        for (BeaconType t : BeaconType.values()) {
            if (t.code == code) {
                return t;
            }
        }
        throw new InvalidCodeException(BeaconType.class, code);
    }
}
