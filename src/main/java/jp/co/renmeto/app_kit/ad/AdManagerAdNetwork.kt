/*
 * Creates Ad Manager spots and banners and hands the full-screen spot types to the AdMob services.
 * Each banner it makes is kept in a list per activity, so that activity's pause, resume and
 * destroy calls reach it; the list is dropped when the activity is destroyed.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import jp.co.renmeto.app_kit.ad.view.AdManagerAdView
import jp.co.renmeto.app_kit.ad.view.AdMobAdNativeAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * Google Ad Manager: the Mobile Ads SDK (set up by AdMobAdNetwork) with Ad Manager banners; full-screen ads are the
 * AdMob services.
 */
class AdManagerAdNetwork : AdNetwork() {
    companion object {
        fun makeRequest(): AdRequest = AdMobAdNetwork.buildRequest()
    }

    private val adViews = hashMapOf<Activity, ArrayList<AdManagerAdView>>()

    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot {
        // Marks the network enabled as soon as any spot is created for it.
        enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }

    /**
     * Interstitial, wall and movie reward use the AdMob services; any other type gets a
     * NullAdService.
     */
    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService = when (adSpot.adType) {
        AdType.INTERSTITIAL -> AdMobAdInterstitial(activity, adSpot)
        AdType.WALL -> AdMobAdWall(activity, adSpot)
        AdType.MOVIE_REWARD -> AdMobAdMovieReward(activity, adSpot)
        else -> NullAdService(activity, adSpot)
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView =
        AdManagerAdView(activity, adSpot).also { adViews.getOrPut(activity) { ArrayList(2) }.add(it) }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView =
        AdMobAdNativeAdView(activity, adSpot, layoutResId)

    override fun activityOnPause(activity: Activity) {
        adViews[activity]?.forEach { it.onPause(activity) }
    }

    override fun activityOnResume(activity: Activity) {
        adViews[activity]?.forEach { it.onResume(activity) }
    }

    override fun activityOnDestroy(activity: Activity) {
        // remove both destroys the views and drops the Activity key, so the map does not keep
        // destroyed screens.
        adViews.remove(activity)?.forEach { it.destroy(activity) }
    }
}
