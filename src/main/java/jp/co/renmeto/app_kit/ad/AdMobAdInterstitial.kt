/*
 * Wraps an interstitial from the Google Mobile Ads SDK as a full-screen, splash-style ad service.
 * Each load records the load time, clears the timeout flag and bumps a persisted use counter. It
 * then builds a fresh InterstitialAd whose listener forwards every SDK callback to the base
 * class's notify methods, starts the request and only then calls the superclass load. isReady and
 * show are synchronized and read whichever ad the latest load created. Unlike AdMobAdWall, closing
 * the ad does not start another load.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context

import androidx.preference.PreferenceManager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

class AdMobAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {
    companion object {

        private const val ADMOD_AD_INTERSTITIAL_USE_COUNT = "admob_ad_interstitial_review_service_is_satisfaction"
    }

    /* Counts up to 10 uses and stores the count in the default preferences */
    private fun incrementUseCount(context: Context): Int {

        // The counter lives in the app's default shared preferences, so it persists across
        // launches and service instances.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        var current = sharedPreferences.getInt(ADMOD_AD_INTERSTITIAL_USE_COUNT, 0)
        // The stored value is capped: a stored 9 is written back as 10 and returned, while a
        // stored 10 is returned as it is with no write.
        if (current < 10) {

            current += 1

            val editor = sharedPreferences.edit()

            editor.putInt(ADMOD_AD_INTERSTITIAL_USE_COUNT, current)

            // apply writes in the background, and the return value comes from the local variable,
            // so nothing waits for the disk.
            editor.apply()
        }
        return current

    }


    override val isFullScreen: Boolean
        get() {
            return true
        }

    private var interstitialAd: InterstitialAd? = null

    /**
     * Set by onAdRequestTimeout and reset to false at the start of every load.
     */
    private var isTimeout: Boolean = false
    private var loadTimeAt:Long = 0
    private var useCount: Int = 0


    override fun load(activity: Activity) {

        this.loadTimeAt = System.currentTimeMillis()

        this.isTimeout = false

        this.useCount = incrementUseCount(activity)

        // Each load replaces the previous instance, so isReady and show only see the newest
        // request.
        this.interstitialAd = InterstitialAd(activity)
        this.interstitialAd?.adUnitId = this.adSpot.spotID
        this.interstitialAd?.adListener = object : AdListener() {
            override fun onAdClosed() {
                notifyOnAdClosed()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode))
            }

            override fun onAdLeftApplication() {
                notifyOnLeftApplication()
            }

            override fun onAdLoaded() {
                notifyOnAdLoaded()
            }

            override fun onAdOpened() {
                notifyOnAdOpened()
            }
        }

        // The request takes the AdMobAdNetwork companion settings as they stand at this moment.
        val adRequest = AdMobAdNetwork.buildRequest()
        this.interstitialAd?.loadAd(adRequest)
        super.load(activity)
    }


    override val isReady: Boolean
        @Synchronized get() {
            // isLoaded stays false while the request is in flight, so this is false both before
            // load and until onAdLoaded fires.
            return (this.interstitialAd != null) && this.interstitialAd!!.isLoaded
        }

    override fun onAdRequestTimeout() {
        isTimeout = true
    }

    @Synchronized
    override fun show() {
        // This only covers show being called before any load; it does not check isLoaded.
        if (this.interstitialAd == null) {
            return
        }
        this.interstitialAd?.show()

    }


    private fun intervalFromLoadTime():Long {
        return System.currentTimeMillis() - loadTimeAt
    }




}
