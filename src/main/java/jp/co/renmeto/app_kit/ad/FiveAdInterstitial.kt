/*
 * Wraps the Five SDK interstitial for the splash. load builds the SDK object with the spot id and
 * maps its load, error, click, close and start events to the kit's notifications. show plays the
 * ad only once the SDK reports the loaded state.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdListener
import com.elvovia.ad.FiveAdState
import jp.co.renmeto.quiz_kit.model.GR
import com.elvovia.ad.FiveAdInterstitial as FiveSdkInterstitial

/**
 * Five full-screen ad shown once it is ready (splash interstitial); the SDK's interstitial drives the events.
 */
internal class FiveAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {
    private var interstitial: FiveSdkInterstitial? = null

    override val isFullScreen: Boolean
        get() = true

    override val isReady: Boolean
        /**
         * Ready only when the SDK object exists and its state equals FiveAdState.LOADED; before
         * load it is null, so this is false.
         */
        @Synchronized get() = interstitial?.b() == FiveAdState.LOADED

    override fun load(activity: Activity) {
        // The SDK object and its listener are in place before the base load below runs.
        interstitial = FiveSdkInterstitial(activity, adSpot.spotID).apply {
            setListener(object : FiveAdListener {
                override fun onFiveAdLoad(ad: FiveAdInterface) = notifyOnAdLoaded()
                override fun onFiveAdError(ad: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) =
                    notifyOnAdFailedToLoad(errorCode.toInt(), errorCode.toString())
                override fun onFiveAdClick(ad: FiveAdInterface) = notifyOnAdClicked()
                override fun onFiveAdClose(ad: FiveAdInterface) = notifyOnAdClosed()
                override fun onFiveAdStart(ad: FiveAdInterface) = notifyOnAdOpened()
                override fun onFiveAdPause(ad: FiveAdInterface) {}
                override fun onFiveAdResume(ad: FiveAdInterface) {}
                override fun onFiveAdViewThrough(ad: FiveAdInterface) {}
                override fun onFiveAdReplay(ad: FiveAdInterface) {}
                override fun onFiveAdImpressionImage(ad: FiveAdInterface) {}
                override fun onFiveAdStall(ad: FiveAdInterface) {}
                override fun onFiveAdRecover(ad: FiveAdInterface) {}
            })
            c()
        }
        super.load(activity)
    }

    /**
     * A request timeout is ignored here; outcomes come from the SDK listener.
     */
    override fun onAdRequestTimeout() {}

    @Synchronized
    override fun show() {
        if (!isReady) return
        // The argument is true only with sound on and a BGM volume of at least 0.2; a volume of
        // 0.1 gives false even with sound on.
        interstitial?.a(GR.i().isSoundOn && GR.i().bgmSoundVolume >= 0.2f)
        // Any result other than true, including a null SDK object, is reported as a load failure
        // with the ERROR state's code.
        if (interstitial?.d() != true) {
            notifyOnAdFailedToLoad(FiveAdState.ERROR.toInt(), "FiveAd Loadeded but can't show")
        }
    }
}
