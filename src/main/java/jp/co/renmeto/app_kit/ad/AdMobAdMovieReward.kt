/*
 * Wraps the SDK's rewarded video ad as an ad service. createAndLoadInterstitial gets the rewarded
 * video instance for the activity, installs a listener and starts a load. The listener forwards
 * close, load failure and reward to the base class's notify methods, and every close requests the
 * next video. The activity's pause, resume and destroy are passed on to the same instance, so
 * callers must forward those lifecycle calls.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class AdMobAdMovieReward(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {

    private var rewardedVideoAd: RewardedVideoAd? = null

    @Synchronized
    private fun createAndLoadInterstitial(activity: Activity): RewardedVideoAd {
        // The SDK returns its rewarded video instance here rather than building a new object, and
        // the listener below is set on that instance.
        val rewardedVideoAd: RewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
        rewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLeftApplication() {
            }

            override fun onRewardedVideoAdClosed() {
                notifyOnAdClosed()
                /* 閉じたら再ロード */
                this@AdMobAdMovieReward.rewardedVideoAd = createAndLoadInterstitial(activity)
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                // No reason text is passed here, unlike the interstitial services, which map the
                // code through getErrorReason.
                notifyOnAdFailedToLoad(errorCode,"")
            }

            override fun onRewardedVideoAdLoaded() {

            }

            override fun onRewardedVideoAdOpened() {

            }

            override fun onRewardedVideoStarted() {
            }

            // The base class is told of completion only when the reward is granted;
            // onRewardedVideoCompleted does nothing.
            override fun onRewarded(rewardItem: RewardItem) {
                notifyOnAdCompleted()
            }

            override fun onRewardedVideoCompleted() {
            }
        }

        val adRequest = AdMobAdNetwork.buildRequest()
        // The spot ID is used directly as the ad unit ID.
        rewardedVideoAd.loadAd(this.adSpot.spotID, adRequest)

        return rewardedVideoAd
    }

    override val isReady: Boolean
        @Synchronized get() {
            return (rewardedVideoAd != null) && this.rewardedVideoAd!!.isLoaded
        }

    override fun load(activity: Activity) {
        this.rewardedVideoAd = createAndLoadInterstitial(activity)
        super.load(activity)
    }

    @Synchronized
    override fun show() {

        // No readiness check here; isReady has to be tested by the caller.
        this.rewardedVideoAd?.show()
    }


    override fun onDestroy(activity: Activity) {
        this.rewardedVideoAd?.destroy(activity)
        super.onDestroy(activity)
    }

    override fun onPause(activity: Activity) {
        this.rewardedVideoAd?.pause(activity)
        super.onPause(activity)
    }

    /**
     * Resume runs the superclass first and the SDK second, the reverse of pause and destroy, which
     * call the SDK before the superclass.
     */
    override fun onResume(activity: Activity) {
        super.onResume(activity)
        this.rewardedVideoAd?.resume(activity)
    }


}
