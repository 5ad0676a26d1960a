/*
 * After load, checks isReady every REPEAT_INTERVAL milliseconds and shows the ad as soon as it is
 * ready. After REPEAT_COUNT failed checks it calls onAdRequestTimeout. It then either shows anyway
 * or reports failure code 2, depending on isForceShowOnTimeoutError.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Handler

/**
 * 広告の準備ができるまで一定間隔で確認し、
 * 準備ができたら表示、一定回数を超えたらタイムアウトとして扱う API
 */
abstract class AdSplashInterstitial(activity: Activity, adSpot: AdSpot)
    : AdService(activity, adSpot) {

    protected open val isForceShowOnTimeoutError: Boolean
        get() = false

    private var repeatCount = 0
    private val handler = Handler()
    private val runnableOpen = Runnable { this.tryShowAd() }

    abstract fun onAdRequestTimeout()

    /**
     * Private Methods
     */

    private fun tryShowAd() {
        if (isReady) {
            show()
        } else {
            repeatCount++
            if (repeatCount == REPEAT_COUNT) {
                onAdRequestTimeout()
                if (this.isForceShowOnTimeoutError) {
                    show()
                } else {
                    notifyOnAdFailedToLoad(2, "Request Timeout")
                }
            } else {
                handler.postDelayed(runnableOpen, REPEAT_INTERVAL.toLong())
            }
        }
    }

    companion object {

        val REPEAT_INTERVAL = 500
        val REPEAT_COUNT = 10
    }

    /**
     * Override Class AdService
     */

    override fun load(activity: Activity) {
        // Cancelling first stops a repeated load from running two polling chains at once.
        // Resetting repeatCount restarts the ten-check budget.
        handler.removeCallbacks(runnableOpen)
        super.load(activity)
        repeatCount = 0
        handler.postDelayed(runnableOpen, REPEAT_INTERVAL.toLong())
    }

    override fun onDestroy(activity: Activity) {
        handler.removeCallbacks(runnableOpen)
    }

}
