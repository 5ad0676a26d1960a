/*
 * Pairs each screen mode with a fixed int value, 0 for NORMAL and 1 for FULL_SCREEN.
 */
package com.elvovia.ad.internal.beacon;

/**
 * [SDK 内部用] 広告の全画面再生モードを表す列挙型。
 */
public enum ScreenMode {
    NORMAL(0),
    FULL_SCREEN(1);

    public final int value;

    ScreenMode(int value) {
        this.value = value;
    }
}
