/*
 * A house ad groups creatives for two formats: medium rectangles and large banners. HouseAdAdView
 * picks from the first list for MEDIUM_RECTANGLE spots and from the second for LEADERBOARD spots.
 * The factories build YouTube house ads with one web creative in each list, both linking to the
 * same URL.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import android.net.Uri

import jp.co.renmeto.quiz_kit.util.U

open class HouseAd(
        val id: String,
        val mediumRectangleCreatives: List<HouseAdCreative>,
        val largeBannerCreatives: List<HouseAdCreative>
) {
    companion object {
        /**
         * Both creatives link to the YouTube channel URL built from videoId. Each drawable is
         * looked up by name, for example "foo_300x250" for the medium rectangle and "foo_728x90"
         * for the banner when id is "foo". The lookup gives 0 when no drawable is found.
         */
        fun createChannelYouTubeHouseAd(context: Context, id: String, videoId: String): HouseAd {
            return HouseAd(
                    id,
                    listOf(
                            WebHouseAdCreative(
                                    id,
                                    Uri.parse(
                                            "https://www.youtube.com/channel/$videoId"
                                    ),
                                    U.UI.getResourceIntOr(U.UI.drawableResources, "${id}_300x250", 0)
                            )
                    ),
                    listOf(
                            WebHouseAdCreative(
                                    id,
                                    Uri.parse(
                                            "https://www.youtube.com/channel/$videoId"
                                    ),
                                    U.UI.getResourceIntOr(U.UI.drawableResources, "${id}_728x90", 0)
                            )
                    ),
            )
        }

        /**
         * Same as the channel factory, but both creatives link to a YouTube watch URL for videoId.
         */
        fun createVideoYouTubeHouseAd(context: Context, id: String, videoId: String): HouseAd {
            return HouseAd(
                    id,
                    listOf(
                            WebHouseAdCreative(
                                    id,
                                    Uri.parse(
                                            "https://www.youtube.com/watch?v=$videoId"
                                    ),
                                    U.UI.getResourceIntOr(U.UI.drawableResources, "${id}_300x250", 0)
                            )
                    ),
                    listOf(
                            WebHouseAdCreative(
                                    id,
                                    Uri.parse(
                                            "https://www.youtube.com/watch?v=$videoId"
                                    ),
                                    U.UI.getResourceIntOr(U.UI.drawableResources, "${id}_728x90", 0)
                            )
                    ),
            )
        }
    }
}
