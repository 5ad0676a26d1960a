/*
 * Maps codes 0 to 2 to trigger constants through a switch. An unknown code such as 3 throws
 * org.json's JSONException with the message "Unsupported type: 3".
 */
package com.elvovia.ad.internal.ad;

import org.json.JSONException;

public enum PlaybackTrigger {
    NONE(0),
    START(1),
    VIEW_THROUGH(2),
    ;

    public final int value;

    private PlaybackTrigger(int v) {
        value = v;
    }

    public static PlaybackTrigger fromValue(int value) throws JSONException {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return START;
            case 2:
                return VIEW_THROUGH;
        }
        throw new JSONException("Unsupported type: " + String.valueOf(value));
    }
}
