package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * AdMob ad in a native cell: the cell layout with an AdMob ad of the spot in it; its events go to this view's
 * listener.
 */
class AdMobAdNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int) : NativeAdView(activity, adSpot, layoutResId) {
  private val banner = AdMobAdView(activity, adSpot)
  /**
   * Relays the banner events to this view's listener; onAdCompleted keeps its empty default.
   */
  private val forward = object : AdListener {
    override fun onAdLoaded() = notifyOnAdLoaded()
    override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) = notifyOnAdFailedToLoad(errorCode, errorDescription)
    override fun onAdOpened() = notifyOnAdOpened()
    override fun onAdClosed() = notifyOnAdClosed()
    override fun onAdClicked() = notifyOnAdClicked()
    override fun onAdLeftApplication() = notifyOnLeftApplication()
  }

  init {
    // The listener is set before the banner is added, so no event is lost.
    banner.adListener = forward
    addAdView(banner)
  }

  /**
   * Loading, pause, resume and destroy all go to the inner banner.
   */
  override fun load(activity: Activity) = banner.load(activity)

  override fun onPause(activity: Activity) = banner.onPause(activity)

  override fun onResume(activity: Activity) = banner.onResume(activity)

  override fun onDestroy(activity: Activity) = banner.onDestroy(activity)
}
