/*
 * Connects AdSpots to the i-mobile SDK. createSpot stamps each spot with this network's publisher
 * and media IDs, and the lifecycle hooks start and stop SDK delivery along with the activity. The
 * factories return i-mobile banner views and interstitial services.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.IMobileAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.imobile.sdkads.android.ImobileSdkAd

internal class IMobileAdNetwork(
        val publisherID: String,
        val mediaID: String) : AdNetwork() {

    public override fun activityOnCreate(activity: Activity, adSpot: AdSpot) {
        // Only preload banners are registered and started when the activity is created; other
        // spots are not registered here.
        if (adSpot.adInfo.isPreload && adSpot.adType === AdType.BANNER) {
            ImobileSdkAd.registerSpotInline(activity,
                    adSpot.publisherID,
                    adSpot.mediaID,
                    adSpot.spotID)
            ImobileSdkAd.start(adSpot.spotID)
        }
    }

    public override fun activityOnResume(activity: Activity) {
        // Resume and pause start and stop every spot the SDK has registered, not only the spots of
        // this activity.
        ImobileSdkAd.startAll()
    }

    public override fun activityOnPause(activity: Activity) {
        ImobileSdkAd.stopAll()
    }

    public override fun activityOnDestroy(activity: Activity) {
        ImobileSdkAd.activityDestory()
    }

    public override fun activityOnDestroy(activity: Activity, spot: AdSpot) {
        // Clears the callback registered for this spot, so no listener remains attached once the
        // activity is destroyed.
        ImobileSdkAd.setImobileSdkAdListener(spot.spotID, null)
    }

    public override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo,
                            spotID: String): AdSpot {
        enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, publisherID,  mediaID, spotID)
    }

    public override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return IMobileAdView(activity, adSpot)
    }

    public override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        // Every ad type, wall included, gets an IMobileAdInterstitial.
        return IMobileAdInterstitial(activity, adSpot)
    }

    public override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }

}
