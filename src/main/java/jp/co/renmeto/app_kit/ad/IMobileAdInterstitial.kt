/*
 * Drives one i-mobile full-screen spot as an interstitial. load registers the spot, attaches a
 * listener that maps SDK callbacks to AdService notifications, and starts fetching. The listener
 * sets ready when an ad can be shown. show displays the ad and stops the spot, and a request
 * timeout stops the spot as well.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import jp.co.imobile.sdkads.android.FailNotificationReason
import jp.co.imobile.sdkads.android.ImobileSdkAd
import jp.co.imobile.sdkads.android.ImobileSdkAdListener

internal class IMobileAdInterstitial(val activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {
    /**
     * Reset after showing, so isReady stays true only until the loaded ad is shown.
     */
    private var ready = false

    override val isReady: Boolean
        @Synchronized get() {
            return ready
        }

    override fun load(activity: Activity) {
        ImobileSdkAd.registerSpotFullScreen(
            activity,
            adSpot.publisherID,
            adSpot.mediaID,
            adSpot.spotID
        )
        ImobileSdkAd.setImobileSdkAdListener(
            adSpot.spotID,
            object : ImobileSdkAdListener() {
                override fun onAdReadyCompleted() {
                    // Set before notifying, so anything reacting to the loaded event already sees
                    // isReady as true.
                    ready = true
                    notifyOnAdLoaded()
                }

                override fun onAdShowCompleted() {
                    notifyOnAdOpened()
                }

                override fun onAdCloseCompleted() {
                    notifyOnAdClosed()
                }

                // Clicks are not forwarded.
                override fun onAdCliclkCompleted() {
                }

                override fun onFailed(reason: FailNotificationReason?) {
                    // Maps the reason to a small code: NOT_DELIVERY_AD gives 4, NETWORK or
                    // NETWORK_NOT_READY gives 2, AUTHORITY gives 3, and any other reason, null
                    // included, gives 1.
                    val failCode = if (reason == FailNotificationReason.NOT_DELIVERY_AD) 4 else if (reason == FailNotificationReason.NETWORK || reason == FailNotificationReason.NETWORK_NOT_READY) 2 else if (reason == FailNotificationReason.AUTHORITY) 3 else 1
                    notifyOnAdFailedToLoad(failCode, reason?.toString() ?: "FailNotifcationReason is null")
                }
            })
        ImobileSdkAd.start(adSpot.spotID)
        super.load(activity)
    }

    override fun onAdRequestTimeout() {
        ImobileSdkAd.stop(adSpot.spotID)
    }

    @Synchronized
    public override fun show() {
        ImobileSdkAd.showAd(activity, adSpot.spotID)
        // The spot is stopped right after showing and ready is cleared, so a new load is needed
        // before isReady turns true again.
        ImobileSdkAd.stop(adSpot.spotID)
        ready = false
    }

    /**
     * Every spot of this class is treated as full screen.
     */
    override val isFullScreen: Boolean
        get() {
            return true
        }
}
