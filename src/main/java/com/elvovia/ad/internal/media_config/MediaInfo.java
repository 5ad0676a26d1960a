package com.elvovia.ad.internal.media_config;

/**
 * [SDK 内部用] {@link MediaConfig} に含まれるメディア情報を保持するクラス。
 */
public final class MediaInfo {
    /**
     * Holds one MediaEntry; the reference is fixed after construction.
     */
    public final MediaEntry entry;

    public MediaInfo(MediaEntry entry) {
        this.entry = entry;
    }
}
