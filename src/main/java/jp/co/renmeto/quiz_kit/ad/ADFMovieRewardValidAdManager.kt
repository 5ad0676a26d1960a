package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.quiz_kit.activity.CommonActivity

/**
 * Ads on with the movie reward (R.bool.qk_ad_movie_reward_enabled): the spots of ValidAdManager and the movie
 * reward spot of the challenge screens.
 */
open class ADFMovieRewardValidAdManager(context: Context) : ValidAdManager(context) {
    override fun createOtherAdSpots() {
        // Runs from resetAdSpot after the networks are registered and before notifyAdSpotsCreated.
        movieRewardAdSpot = createAdSpot(CommonActivity::class.java, "challenge", AdType.MOVIE_REWARD)
    }
}
