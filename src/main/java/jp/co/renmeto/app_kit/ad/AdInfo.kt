package jp.co.renmeto.app_kit.ad

/**
 * The size and options of a spot, written in a spot string as its tag: "<width>x<height>" in dp, followed by any
 * of "_smart", "_preload" and "_adaptive", e.g. "320x50_smart". A tag without a size gives 0x0.
 */
class AdInfo(
    val width: Int,
    val height: Int,
    val isSmartBanner: Boolean,
    val isPreload: Boolean,
    val isAdaptive: Boolean = false
) {
    val size: AppKitAdSize
        get() = AppKitAdSize.from(width, height)

    /**
     * Writes the flags in a fixed order. For example, a smart adaptive 320x50 tag gives
     * "320x50_smart_adaptive", which fromString reads back the same.
     */
    override fun toString(): String {
        return "${width}x${height}" +
            (if (isSmartBanner) SMART else "") +
            (if (isPreload) PRELOAD else "") +
            (if (isAdaptive) ADAPTIVE else "")
    }

    companion object {
        private const val SMART = "_smart"
        private const val PRELOAD = "_preload"
        private const val ADAPTIVE = "_adaptive"
        /**
         * Anchored at the start, so the size must lead the tag.
         */
        private val SIZE = Regex("^(\\d+)x(\\d+)")

        val adInfoInvalid = AdInfo(0, 0, false, false)

        fun fromString(tag: String): AdInfo {
            // Size digits too large for Int make toInt throw NumberFormatException. The flags are
            // searched in the untrimmed tag.
            val match = SIZE.find(tag.trim())
            return AdInfo(
                match?.groupValues?.get(1)?.toInt() ?: 0,
                match?.groupValues?.get(2)?.toInt() ?: 0,
                tag.contains(SMART),
                tag.contains(PRELOAD),
                tag.contains(ADAPTIVE)
            )
        }
    }
}
