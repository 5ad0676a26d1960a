/*
 * Holds one media configuration as public fields set by the constructor, which stores the given
 * lists and info by reference without copying.
 */
package com.elvovia.ad.internal.media_config;

import java.util.List;

/**
 * [SDK 内部用] メディアの設定を格納するクラス。
 */
public final class MediaConfig {
    public final String url;
    public final List<MediaConfigEntry> items;
    /**
     * The only non-final field, so it can be switched after construction.
     */
    public boolean enabled;
    public final List<Integer> ids;
    public final MediaInfo info;
    public final boolean preload;

    public MediaConfig(String url, List<MediaConfigEntry> items, boolean enabled,
                       List<Integer> ids, MediaInfo info, boolean preload) {
        this.url = url;
        this.items = items;
        this.enabled = enabled;
        this.ids = ids;
        this.info = info;
        this.preload = preload;
    }
}
