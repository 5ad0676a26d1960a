/*
 * Adapts ImobileSdkAd spots to AdView. Without preload, the constructor registers the spot inline
 * and forwards ready, click and failure callbacks to the notify methods. With preload, no SDK
 * listener is set; instead, loaded is reported one second after a listener is assigned. load
 * starts the spot and shows the ad into a new FrameLayout added through addAdView.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.imobile.sdkads.android.FailNotificationReason
import jp.co.imobile.sdkads.android.ImobileSdkAd
import jp.co.imobile.sdkads.android.ImobileSdkAdListener

internal class IMobileAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
  init {
    if (!adSpot.adInfo.isPreload) {
      ImobileSdkAd.registerSpotInline(activity, adSpot.publisherID, adSpot.mediaID, adSpot.spotID)

      ImobileSdkAd.setImobileSdkAdListener(adSpot.spotID, object : ImobileSdkAdListener() {
        override fun onAdReadyCompleted() {
          notifyOnAdLoaded()
        }

        override fun onAdCliclkCompleted() {
          notifyOnAdClicked()
        }

        override fun onFailed(reason: FailNotificationReason?) {
          // Failures always report code 1, and a null reason becomes the description "reason is
          // null".
          notifyOnAdFailedToLoad(1, reason?.name ?: "reason is null")
        }
      })
    }
  }

  override var adListener: AdListener?
    get() = super.adListener
    set(listener) {
      super.adListener = listener
      // NOTE: プリロード時は onAdLoaded が自動的に呼ばれる
      if (adSpot.adInfo.isPreload) {
        // Posts to the calling thread's looper, and each assignment, even of the same listener,
        // posts another delayed call.
        Handler().postDelayed(object : Runnable {
          override fun run() {
            notifyOnAdLoaded()
          }
        }, 1000L)
      }
    }

  override fun load(activity: Activity) {
    ImobileSdkAd.start(adSpot.spotID)

    val layout = FrameLayout(activity).apply {
      layoutParams = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }

    ImobileSdkAd.showAd(activity, adSpot.spotID, layout, adSpot.adInfo.isSmartBanner)
    addAdView(layout)
  }

  override fun onDestroy(activity: Activity) {
  }
}
