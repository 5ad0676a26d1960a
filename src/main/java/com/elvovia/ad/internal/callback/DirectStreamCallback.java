/*
 * Passes every chunk whole to a DataCallback and every result to a ResultCallback.
 */
package com.elvovia.ad.internal.callback;

import com.elvovia.ad.internal.AdError;

/**
 * [SDK 内部用] {@link StreamCallback} の実装で、
 * 受け取ったデータをそのまま {@link DataCallback} に渡す。
 */
public final class DirectStreamCallback implements StreamCallback {
    private final DataCallback dataCallback;
    private final ResultCallback resultCallback;

    public DirectStreamCallback(DataCallback dataCallback, ResultCallback resultCallback) {
        this.dataCallback = dataCallback;
        this.resultCallback = resultCallback;
    }
    @Override
    public void onResult(AdError result) {
        resultCallback.onResult(result);
    }

    @Override
    public void onData(byte[] buf, int length, int position, boolean reuse) {
        // The chunk always starts at offset 0 of buf, and reuse is sent as true whatever the
        // caller passed.
        dataCallback.onData(buf, 0, length, position, true);
    }

    @Override
    public boolean accepts(int position) {
        // Answers true for any position above 0, so only positions of 0 or below are refused.
        return position > 0;
    }
}
