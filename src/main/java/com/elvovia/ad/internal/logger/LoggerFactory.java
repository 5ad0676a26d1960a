package com.elvovia.ad.internal.logger;

/**
 * [SDK 内部用] SDK 内で用いるロガーを生成するためのインタフェース。
 */
public interface LoggerFactory {
    /**
     * 名前を指定してインスタンスを生成する。
     * @param loggerName ログを出力するクラス、オブジェクトの名前。
     * @return loggerName に対応する {@link LogFlusher} インスタンス。
     */
    LogFlusher create(String loggerName);
}
