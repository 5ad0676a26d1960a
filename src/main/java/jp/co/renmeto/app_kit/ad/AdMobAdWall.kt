/*
 * Wraps an interstitial as an ad service that keeps an ad ready. load builds an InterstitialAd
 * whose listener forwards SDK callbacks to the base notify methods. Each close builds and loads a
 * replacement and stores it in the field, so the next show uses a fresh ad. show does nothing
 * unless isReady reports that the current ad has loaded.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

class AdMobAdWall(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {

    private var interstitialAd: InterstitialAd? = null

    /**
     * Called from load and again from onAdClosed, so the field is replaced after every close.
     */
    @Synchronized
    fun createAndLoadInterstitial(activity: Activity): InterstitialAd {

        val interstitialAd = InterstitialAd(activity)
        interstitialAd.adUnitId = this.adSpot.spotID
        interstitialAd.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                this@AdMobAdWall.notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode))
            }

            override fun onAdLoaded() {
                this@AdMobAdWall.notifyOnAdLoaded()
            }


            override fun onAdOpened() {
                this@AdMobAdWall.notifyOnAdOpened()
            }

            override fun onAdLeftApplication() {
                this@AdMobAdWall.notifyOnLeftApplication()
            }

            override fun onAdClosed() {
                this@AdMobAdWall.notifyOnAdClosed()
                // The old instance is dropped here, and isReady reads false until the replacement
                // finishes loading.
                this@AdMobAdWall.interstitialAd = createAndLoadInterstitial(activity)
            }


        }

        interstitialAd.loadAd(AdMobAdNetwork.buildRequest())


        return interstitialAd
    }

    override val isReady: Boolean
        @Synchronized get() {
            return (this.interstitialAd != null) && this.interstitialAd!!.isLoaded
        }

    override fun load(activity: Activity) {
        this.interstitialAd = createAndLoadInterstitial(activity)
        super.load(activity)
    }

    public override fun show() {
        // Unlike AdMobAdInterstitial, this checks that the ad has loaded and not just that it
        // exists.
        if (!isReady) {
            return
        }
        this.interstitialAd?.show()
    }
}
