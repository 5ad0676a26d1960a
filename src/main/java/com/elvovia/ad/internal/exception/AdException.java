/*
 * Exception that carries an AdError alongside the message and the cause.
 */
package com.elvovia.ad.internal.exception;

import com.elvovia.ad.internal.AdError;

/**
 * [SDK 内部用] 広告の読み込み・再生中のエラーを表す例外クラス。
 * エラーコードを保持する。
 */
public class AdException extends Exception {
    public final AdError adResult;

    public AdException(AdError adResult, String msg, Throwable cause) {
        super(msg, cause);
        this.adResult = adResult;
    }

    @Override
    public String toString() {
        // Joins the base text, the AdError's text and the cause's text with no separators, adding
        // nothing when there is no cause.
        return super.toString() + adResult.toString() + (getCause() == null ? "" : getCause().toString());
    }
}
