// Stand-in for the Five ad SDK's public API (com.elvovia.ad, not served by Maven Central): FiveAdFormat.
package com.elvovia.ad;

public enum FiveAdFormat { IN_FEED, CUSTOM_LAYOUT, VIDEO_REWARD }
