package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdManagerAdNetwork
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.app_kit.ad.AppKitAdNetwork
import jp.co.renmeto.app_kit.ad.FiveAdNetwork
import jp.co.renmeto.app_kit.ad.IMobileAdNetwork
import jp.co.renmeto.app_kit.ad.NullAdNetwork
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.SplashActivity
import jp.co.renmeto.quiz_kit.feature.JhModeFeature
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd

/**
 * Ads on: registers the ad networks and creates every spot from its string qk_ad_spot_<location>_<type>
 * ("<network>,<tag>,<spot id>"; an empty string leaves the spot off).
 */
open class ValidAdManager(context: Context) : AdManager(context) {
    companion object {
        /** The wall ad after "next" comes on the 3rd, then every 5th; after "retry" on the 2nd, then every 4th. */
        const val NEXT_WALL_INITIAL_COUNT = 3
        const val NEXT_WALL_INTERVAL_COUNT = 5
        const val RETRY_WALL_INITIAL_COUNT = 2
        const val RETRY_WALL_INTERVAL_COUNT = 4
    }

    override fun resetAdSpot() {
        super.resetAdSpot()
        // Must be on before any spot is created, since spots created while ads are off stay
        // disabled.
        Ad.enabled = true
        // Networks are registered before the spots, because a spot naming an unregistered network
        // becomes the null spot.
        registerNetworks(context)
        // Starts in the mode that JhModeFeature restored from the stored age answer.
        setNormalOrJHModeAd(context, JhModeFeature.isJhModeActive)

        splashInterstitialAdSpot = createAdSpot(SplashActivity::class.java, "splash", AdType.INTERSTITIAL)
        moreAppsBannerAdSpot = createAdSpot(CommonActivity::class.java, "more_apps", AdType.BANNER)
        footerBannerAdSpot = createAdSpot(CommonActivity::class.java, "footer", AdType.BANNER)
        challengeResultBannerAdSpot = createAdSpot(CommonActivity::class.java, "challenge_result", AdType.BANNER)
        challengeResult2BannerAdSpot = createAdSpot(CommonActivity::class.java, "challenge_result2", AdType.BANNER)
        nextWallAdSpot = createAdSpot(CommonActivity::class.java, "next", AdType.WALL)
        // Built after its spot exists. An empty spot string gives the null spot here.
        nextWallAction = ActionWithWallAd(nextWallAdSpot, NEXT_WALL_INITIAL_COUNT, NEXT_WALL_INTERVAL_COUNT)
        retryWallAdSpot = createAdSpot(CommonActivity::class.java, "retry", AdType.WALL)
        retryWallAction = ActionWithWallAd(retryWallAdSpot, RETRY_WALL_INITIAL_COUNT, RETRY_WALL_INTERVAL_COUNT)
        finishInterstitialAdSpot = createAdSpot(CommonActivity::class.java, "finish", AdType.INTERSTITIAL)
        menuCellNative = createAdSpot(CommonActivity::class.java, "menu_cell", AdType.NATIVE)
        menuCell2Native = createAdSpot(CommonActivity::class.java, "menu_cell2", AdType.NATIVE)
        // Subclass spots are created before the networks are notified, so the SDK setup sees them
        // too.
        createOtherAdSpots()

        // The networks set their SDKs up once they know every spot.
        Ad.notifyAdSpotsCreated(context)
    }

    private fun registerNetworks(context: Context) {
        // Registering again under the same name replaces the earlier network, so a repeated reset
        // keeps one of each.
        Ad.registerNetwork(AdMobAdNetwork(context, context.getString(R.string.qk_ad_admob_app_id)))
        Ad.registerNetwork(AdManagerAdNetwork())
        Ad.registerNetwork(FiveAdNetwork(context.getString(R.string.qk_ad_five_media_id)))
        Ad.registerNetwork(IMobileAdNetwork(context.getString(R.string.qk_ad_imobile_publisher_id),
            context.getString(R.string.qk_ad_imobile_media_id)))
        Ad.registerNetwork(AppKitAdNetwork())
        Ad.registerNetwork(NullAdNetwork())
    }

    /** Spots that a subclass adds, after the networks are registered. */
    protected open fun createOtherAdSpots() {}

    /** In the junior-high mode, AdMob requests ask for general-audience, child-directed ads. */
    override fun setNormalOrJHModeAd(context: Context, jhModeEnabled: Boolean) {
        // In the normal mode, the rating is set to the empty string and the child-directed flag to
        // false.
        AdMobAdNetwork.maxAdContentRating = if (jhModeEnabled) "G" else ""
        AdMobAdNetwork.tagForChildDirectedTreatment = jhModeEnabled
    }
}
