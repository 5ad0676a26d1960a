/*
 * Exposes one no-argument flush call; LoggerFactory hands out instances by logger name.
 */
package com.elvovia.ad.internal.logger;

/**
 * 溜まったログを書き出す処理にアクセスするためのインタフェース。
 */
public interface LogFlusher {
    void flush();
}
