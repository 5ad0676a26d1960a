/*
 * Serves only interstitials: each spot wraps a banner spot of another network, parsed from this
 * spot's id, and the service shows that banner full screen. Banner and native requests get invalid
 * views.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * The kit's own network: an interstitial made of a banner of another network. Its spot string is
 * "AppKit,<tag>,<banner spot string>", e.g. "AppKit,300x250,AdMob,300x250,unit".
 */
class AppKitAdNetwork : AdNetwork() {
    @Throws(AdSpot.InvalidAdSpotException::class)
    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot {
        // Ad.registerAdSpot catches this exception and returns the disabled null spot.
        if (adType !== AdType.INTERSTITIAL) throw AdSpot.InvalidAdSpotException("AppKit only supports Interstitial")
        enabled = true
        // spotID is itself a full spot string of another network, created here as a banner spot;
        // the AppKit spot takes its enabled state from it.
        val inner = AdSpot.createWithString(targetActivityClass, spotID, AdType.BANNER)
        return AppKitAdSpot(targetActivityClass, this, adInfo, inner)
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService = AppKitAdInterstitial(activity, adSpot)

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = InvalidAdView(activity, adSpot)

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView =
        InvalidNativeAdView(activity, adSpot, layoutResId)
}
