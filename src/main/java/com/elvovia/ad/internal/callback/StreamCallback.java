package com.elvovia.ad.internal.callback;

import com.elvovia.ad.internal.AdError;

/**
 * [SDK 内部用] ストリームの読み込みのために必要なコールバックをまとめたインタフェース。
 */
public interface StreamCallback {

    /**
     * ストリームの受信結果を受け取ったときに呼び出す。
     */
    void onResult(AdError result);

    /**
     * ストリームから受け取ったデータを渡す。
     *
     * @param buf ストリームから受け取ったデータが入ったバッファ。
     * @param length 受け取ったデータの長さ。
     * @param position 受け取ったデータのストリーム内での開始位置。
     * @param reuse true の場合、 onData コールの終了後に buf が用いられる可能性がある。
     */
    void onData(byte[] buf, int length, int position, boolean reuse);

    /**
     * 指定した位置までで必要なデータを受け取り終えているかを返す。
     */
    boolean accepts(int position);
}
