/*
 * Wraps one SDK interstitial for a wall spot and forwards its callbacks as AdService
 * notifications. load builds a fresh interstitial, attaches a listener and starts loading it. When
 * the ad closes, the listener builds and loads the next one, so a new ad starts loading after each
 * close. isReady and show read the field that each reload replaces, and because they share the
 * object lock with createAndLoadInterstitial, they never run while a replacement is in progress.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdInterstitial
import com.elvovia.ad.FiveAdListener
import com.elvovia.ad.FiveAdState

import jp.co.renmeto.quiz_kit.model.GR

internal class FiveAdWall(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    private var interstitial: FiveAdInterstitial? = null

    @Synchronized
    fun createAndLoadInterstitial(activity: Activity) {
        // Each call discards the previous instance and its listener for a new one keyed by the
        // spot ID.
        interstitial = FiveAdInterstitial(activity, adSpot.spotID)

        interstitial?.setListener(object : FiveAdListener {
            // 広告の配信が開始された際に呼び出されるコールバック
            override fun onFiveAdStart(ad: FiveAdInterface) {
                notifyOnAdOpened()
            }

            // These playback events are received but not forwarded.
            override fun onFiveAdViewThrough(ad: FiveAdInterface) {}

            override fun onFiveAdStall(ad: FiveAdInterface) {}

            override fun onFiveAdReplay(ad: FiveAdInterface) {}

            override fun onFiveAdResume(ad: FiveAdInterface) {}

            override fun onFiveAdPause(ad: FiveAdInterface) {}

            override fun onFiveAdRecover(ad: FiveAdInterface) {}

            override fun onFiveAdError(ad: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
                // The SDK error code is forwarded both as a number and as its text.
                notifyOnAdFailedToLoad(errorCode.toInt(), errorCode.toString())
            }

            override fun onFiveAdImpressionImage(ad: FiveAdInterface) {
            }

            // 広告が表示可能になった際に呼び出されるコールバック
            override fun onFiveAdLoad(ad: FiveAdInterface) {
                notifyOnAdLoaded()
            }

            // 広告がクリックされ、広告素材がクリックされた際に呼び出されるコールバック
            override fun onFiveAdClick(ad: FiveAdInterface) {
                notifyOnAdClicked()
            }

            // 広告が閉じれられた際に呼び出されるコールバック
            override fun onFiveAdClose(ad: FiveAdInterface) {
                notifyOnAdClosed()
                createAndLoadInterstitial(activity) // ReLoad
            }
        })
        interstitial?.c() // load
    }

    override val isReady: Boolean
        @Synchronized get() {
            // False while no interstitial exists or while its state is anything other than LOADED.
            return interstitial?.b() == FiveAdState.LOADED
        }

    override fun load(activity: Activity) {
        createAndLoadInterstitial(activity)
        super.load(activity)
    }

    @Synchronized
    public override fun show() {
        if (!isReady) {
            return
        }
        // sound only when it is on and the BGM volume is audible
        interstitial?.a(GR.i().isSoundOn && GR.i().bgmSoundVolume >= 0.2f)
        // A null interstitial or a false result from the show call is reported as a load failure
        // with the ERROR state code.
        if (!(interstitial?.d() ?: false)) {
            notifyOnAdFailedToLoad(FiveAdState.ERROR.toInt(), "FiveAd Loadeded but can't show" )
        }
    }
}
