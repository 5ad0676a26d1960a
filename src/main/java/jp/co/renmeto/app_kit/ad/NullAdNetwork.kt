/*
 * A network that serves no ads but still fulfils the AdNetwork contract, so spots can be created
 * and handled without any SDK. Every spot it builds passes false as its first argument and has
 * empty publisher and media IDs. Its lifecycle hooks do nothing, and views and services come from
 * the invalid or null classes.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.InvalidAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class NullAdNetwork : AdNetwork() {
    override fun createSpot(
        targetActivityClass: Class<out Activity>,
        adType: AdType,
        adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        return AdSpot(false, targetActivityClass, this, adType, adInfo, "", "", spotID)
    }

    override fun activityOnCreate(activity: Activity, adSpot: AdSpot) {
        // do nothing
    }

    override fun activityOnPause(activity: Activity, adSpot: AdSpot) {
        // do nothing
    }

    override fun activityOnResume(activity: Activity, adSpot: AdSpot) {
        // do nothing
    }

    override fun activityOnDestroy(activity: Activity, adSpot: AdSpot) {
        // do nothing
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return InvalidAdView(activity, adSpot)
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        // NullAdService never reports ready, so callers that check isReady never show anything
        // from it.
        return NullAdService(activity, adSpot)
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }
}
