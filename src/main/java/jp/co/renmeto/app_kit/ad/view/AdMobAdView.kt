/*
 * Wraps a Mobile Ads banner view. Each load replaces the previous SDK view with a new one, wires
 * its events to the kit's notifications, sizes it from the spot's tag and requests an ad. Pause,
 * resume and destroy go to the current SDK view. Subclasses can change the view type, the request
 * and the sizing through the open hooks.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.util.Size
import com.google.android.gms.ads.AdListener as GMAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.BaseAdView
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize

/**
 * AdMob banner: a Mobile Ads view of the spot's size whose events go to this view's listener.
 */
open class AdMobAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
  private var gmAdView: BaseAdView? = null

  /** The spot's size scaled to the screen width, in dp. */
  val adaptiveBannerSize: Size by lazy {
    // Computed once, on first use. For example, 1080 px at density 2.625 is 411 dp, and a 320x50
    // spot scales to 411x64 by integer division.
    val metrics = resources.displayMetrics
    AppKitAdSize.adptiveBannerAdSizeDpFrom(adSpot.adInfo.size, (metrics.widthPixels / metrics.density).toInt())
  }

  open fun makeAdViewFrom(activity: Activity): BaseAdView = com.google.android.gms.ads.AdView(activity)

  open fun makeRequest(): AdRequest = AdMobAdNetwork.buildRequest()

  open fun setupAdView(adView: BaseAdView, adSpot: AdSpot) {
    val info = adSpot.adInfo
    // Both dimensions must be positive: a tag "300x250" gives AdSize(300, 250), while a tag
    // without a size (0x0) falls back to BANNER.
    adView.adSize = if (info.width > 0 && info.height > 0) AdSize(info.width, info.height) else AdSize.BANNER
  }

  fun getGMAdSizeFromAdSzie(size: AppKitAdSize): AdSize = when (size) {
    AppKitAdSize.BANNER -> AdSize.BANNER
    AppKitAdSize.LARGE_BANNER -> AdSize.LARGE_BANNER
    AppKitAdSize.MEDIUM_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
    AppKitAdSize.FULL_BANNER -> AdSize.FULL_BANNER
    AppKitAdSize.LEADERBOARD -> AdSize.LEADERBOARD
  }

  override fun load(activity: Activity) {
    // Destroying and removing the previous SDK view keeps repeated loads from stacking views.
    gmAdView?.let { it.destroy(); removeView(it) }
    val adView = makeAdViewFrom(activity)
    adView.adUnitId = adSpot.spotID
    adView.adListener = object : GMAdListener() {
      override fun onAdLoaded() = notifyOnAdLoaded()
      override fun onAdFailedToLoad(errorCode: Int) =
          notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode))
      override fun onAdOpened() = notifyOnAdOpened()
      override fun onAdClosed() = notifyOnAdClosed()
      override fun onAdClicked() = notifyOnAdClicked()
      override fun onAdLeftApplication() = notifyOnLeftApplication()
    }
    setupAdView(adView, adSpot)
    // A view whose layout params are already set is added as is; otherwise addAdView places it.
    if (adView.layoutParams != null) addView(adView) else addAdView(adView)
    gmAdView = adView
    adView.loadAd(makeRequest())
  }

  fun destroy(activity: Activity) {
    gmAdView?.destroy()
    gmAdView = null
  }

  override fun onPause(activity: Activity) {
    gmAdView?.pause()
  }

  override fun onResume(activity: Activity) {
    gmAdView?.resume()
  }

  override fun onDestroy(activity: Activity) {
    destroy(activity)
  }
}
