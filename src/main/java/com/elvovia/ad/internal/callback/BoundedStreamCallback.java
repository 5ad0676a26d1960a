/*
 * Clips each incoming chunk to the window [start, end) and forwards only the overlapping part,
 * with its offset in buf and its stream position, to a DataCallback; results pass straight through
 * to the ResultCallback.
 */
package com.elvovia.ad.internal.callback;

import com.elvovia.ad.internal.AdError;

/**
 * [SDK 内部用] 受け取ったデータを [start, end) の範囲に限定して渡す {@link StreamCallback} 。
 */
public final class BoundedStreamCallback implements StreamCallback {
    private final DataCallback dataCallback;
    private final int start;
    private final int end;
    private final ResultCallback resultCallback;

    public BoundedStreamCallback(int start, int end, DataCallback dataCallback, ResultCallback resultCallback) {
        this.start = start;
        this.end = end;
        this.dataCallback = dataCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(AdError result) {
        resultCallback.onResult(result);
    }

    @Override
    public void onData(byte[] buf, int length, int inHttp, boolean reuse) {
        // httpから受け取ったデータは[inHttp, inHttp + length)
        int httpEnd = inHttp + length;

        // エンジンが必要とするストリームは[start, end)
        // この区間に重複が無いケースを除いて、上記区間の積を見つける

        if (httpEnd < start) return; // 交わりなし
        if (end <= inHttp) return; // 交わりなし

        int offset = 0;
        int in;
        // オフセット
        if (inHttp < start) {
            // Example with start 100 and end 200: a chunk at 50 of length 100 gives phantom 50, so
            // buf offset 50, position 100 and length 50. A chunk ending exactly at start passes
            // the first check and is forwarded with length 0.
            int phantom = start - inHttp;
            offset += phantom;
            in = start;
            length -= phantom;
        } else {
            offset = 0;
            in = inHttp;
        }

        // length 調整
        if (end <= httpEnd) {
            // A chunk that reaches end loses its tail past end and forces reuse to true; a chunk
            // covering 150 to 250 becomes length 50 at position 150.
            length -= httpEnd - end;
            reuse = true;
        }

        dataCallback.onData(buf, offset, length, in, reuse);
    }

    @Override
    public boolean accepts(int position) {
        return end <= position;
    }
}
