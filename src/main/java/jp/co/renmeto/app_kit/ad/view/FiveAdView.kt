/*
 * Wraps the SDK's FiveAdInterface views as an AdView. The constructor picks the view type from the
 * spot's infoTag, adds it as a child, attaches a listener and starts loading at once. Load, close,
 * click and error callbacks go to the AdView notify methods, and the rest are ignored. The loaded
 * flag lets load run only once, so later calls from the host do nothing.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Point
import android.widget.FrameLayout
import com.elvovia.ad.FiveAdCustomLayout
import com.elvovia.ad.FiveAdFormat
import com.elvovia.ad.FiveAdInFeed
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdListener
import com.elvovia.ad.FiveAdW320H180
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.util.U

internal class FiveAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
  private val adView: FiveAdInterface
  /**
   * Must stay declared above init, because init calls load; placed below, its initializer would
   * run afterwards, reset it to false and allow a second load.
   */
  private var loaded = false

  init {
    val infoTag = adSpot.infoTag

    // IN_FEED and CUSTOM_LAYOUT get the spot width converted from dp to pixels, while any other
    // tag falls back to the fixed-size FiveAdW320H180.
    if (infoTag == FiveAdFormat.IN_FEED) {
      adView = FiveAdInFeed(activity, adSpot.spotID, U.UI.dpToPx(adSpot.adInfo.width))
      addView(adView as FrameLayout)
    } else if (infoTag == FiveAdFormat.CUSTOM_LAYOUT) {
      val display = activity.windowManager.defaultDisplay
      val size = Point()
      display.getSize(size)

      adView = FiveAdCustomLayout(activity, adSpot.spotID, U.UI.dpToPx(adSpot.adInfo.width))
      addView(adView as FrameLayout)
    } else {
      adView = FiveAdW320H180(activity, adSpot.spotID)
      addView(adView as FrameLayout)
    }

    setAdListener()
    load(activity)
  }


  private fun setAdListener() {
    val fiveAdListener = object : FiveAdListener {
      override fun onFiveAdLoad(ad: FiveAdInterface) {
        notifyOnAdLoaded()
      }

      override fun onFiveAdStart(ad: FiveAdInterface) {

      }

      override fun onFiveAdResume(ad: FiveAdInterface) {

      }

      override fun onFiveAdPause(ad: FiveAdInterface) {

      }

      override fun onFiveAdClose(ad: FiveAdInterface) {
        notifyOnAdClosed()
      }

      override fun onFiveAdStall(ad: FiveAdInterface) {

      }

      override fun onFiveAdImpressionImage(ad: FiveAdInterface) {

      }

      override fun onFiveAdClick(ad: FiveAdInterface) {
        notifyOnAdClicked()
      }

      override fun onFiveAdViewThrough(ad: FiveAdInterface) {

      }

      override fun onFiveAdError(ad: FiveAdInterface, code: FiveAdListener.ErrorCode) {
        // The error code is passed both as its integer and as its string form.
        this@FiveAdView.notifyOnAdFailedToLoad(code.toInt(), code.toString())
      }

      override fun onFiveAdReplay(ad: FiveAdInterface) {

      }

      override fun onFiveAdRecover(ad: FiveAdInterface) {

      }
    }

    adView.setListener(fiveAdListener)
  }

  override fun load(activity: Activity) {
    if (loaded) {
      return
    }
    loaded = true

    if (adView is FiveAdCustomLayout) {
      adView.b()
    } else {
      adView.a()
    }
  }
}
