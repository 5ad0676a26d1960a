package com.elvovia.ad.internal.callback;

/**
 * [SDK 内部用] ストリームの再生状態が変化した際に呼び出されるコールバックインタフェース。
 */
public interface StateCallback {

    /**
     * ストリームの再生が開始できる状態になった際に呼び出される。
     */
    void onStart();

    /**
     * ストリームの再生が停止された際に呼び出される。
     */
    void onStop();

    /**
     * ストリームの利用に伴ってエラーが発生した場合に呼び出される。
     */
    void onError();
}
