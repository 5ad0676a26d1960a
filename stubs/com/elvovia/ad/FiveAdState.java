// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAdState.
package com.elvovia.ad;

public enum FiveAdState {
    NOT_LOADED(0), LOADING(1), LOADED(2), SHOWING(3), CLOSED(4), ERROR(5);

    private final int value;

    FiveAdState(int value) { this.value = value; }

    public int toInt() { return value; }
}
