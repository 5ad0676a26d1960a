package com.elvovia.ad.internal.callback;

/**
 * [SDK 内部用] {@link StreamCallback} から呼び出されるコールバックで、
 * ストリームの再生に必要になるデータを渡す。
 */
public interface DataCallback {
    /**
     * Unlike StreamCallback, offset indexes buf while offsetInFile is the stream position of
     * buf[offset].
     */
    void onData(byte[] buf, int offset, int length, int offsetInFile, boolean reuse);
}
