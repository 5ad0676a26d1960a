package jp.co.renmeto.app_kit.ad

import android.util.Size

/**
 * Standard banner sizes in dp.
 */
enum class AppKitAdSize(val width: Int, val height: Int) {
    BANNER(320, 50),
    LARGE_BANNER(320, 100),
    MEDIUM_RECTANGLE(300, 250),
    FULL_BANNER(468, 60),
    LEADERBOARD(728, 90);

    companion object {
        /** The size of exactly these dp, else BANNER. */
        fun from(width: Int, height: Int): AppKitAdSize =
            values().firstOrNull { it.width == width && it.height == height } ?: BANNER

        /** The size scaled to the given width in dp, keeping its aspect ratio. */
        fun adptiveBannerAdSizeDpFrom(size: AppKitAdSize, widthDp: Int): Size =
            Size(widthDp, size.height * widthDp / size.width)
    }
}
