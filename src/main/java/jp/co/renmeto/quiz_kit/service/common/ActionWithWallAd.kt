/*
 * Decides when a wall ad may be shown and shows it. The outer class counts executions and raises
 * the shared flag isMetAd after initialCount calls the first time and after every intervalCount
 * calls after that. Executor instances read that flag to load and show one AdService. Closing the
 * ad clears the flag so counting starts again. All executors created from one instance share the
 * counter and the flag.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.model.common.GR

/**
 * 広告表示
 * 設定で表示したり
 */
class ActionWithWallAd(private val adSpot: AdSpot, val initialCount: Int, val intervalCount: Int) {
    /**
     * True until the first trigger, so initialCount applies once and intervalCount applies to
     * every later cycle.
     */
    private var isFirstMet = true
    private var execCount = 0
    /**
     * Set here when the count is reached and cleared only by the ad's onAdClosed callback.
     */
    internal var isMetAd = false

    /**
     * Executor
     *
     */
    inner class Executor {
        var adWall: AdService? = null

        /**
         * Has ad
         */
        fun hasAd(): Boolean {
            // Even a loaded ad is reported absent unless the spot is enabled and the count
            // condition has been reached.
            if (adSpot.adEnabled == false) {
                return false
            }
            if (!isMetAd) {
                return false
            }
            return if (adWall != null && adWall!!.isReady()) true else false
        }

        /**
         * Load ad if met
         *
         * @param activity
         */
        fun loadAdIfMet(activity: Activity) {
            // adSpotの広告切り替えに従う
            if (adSpot.adEnabled == false) {
                return
            }

            // 広告がセットされていて 表示条件であるな場合は読み込みはじめる
            updateIsMetAd()
            // Every call counts as one execution toward the threshold, even when no ad ends up
            // loading.
            if (isMetAd) {
                // The AdService is created once per Executor and reused by later calls.
                if (adWall == null) {
                    adWall = adSpot.createAdService(activity)
                }
                if (adWall != null && !adWall!!.isReady()) {
                    adWall?.load(activity)
                }
            }
        }

        /**
         * Show ad with action
         *
         * @param action
         */
        fun showAdWithAction(action: AdEventAction) {
            // Does not check isMetAd, only whether an ad was created and has finished loading; in
            // every other case the caller's fallback onNoAdAction runs.
            if (adWall == null) {
                action.onNoAdAction()
                return
            }
            // ロード済みなら表示する
            if (adWall!!.isReady()) {
                // すべての音楽を止める
                GR.i().stopAllMusic()
                // Only the open event is passed to the caller; on close the flag is cleared so the
                // next interval starts counting.
                adWall?.setAdListener(object : AdListener {
                    override fun onAdOpened() {
                        action.onAdOpened()
                    }

                    override fun onAdClosed() {
                        isMetAd = false
                    }
                })
                adWall?.show()
            } else {
                action.onNoAdAction()
            }
        }
    }

    // ファクトリメソッド
    /**
     * Create executor
     */
    fun createExecutor(): Executor {
        return Executor()
    }

    /**
     * Update is met ad
     *
     */
    fun updateIsMetAd() {
        // すでに広告表示セットされている
        if (isMetAd) {
            // While the flag is set, calls are not counted, so the count for the next cycle starts
            // only after the ad is closed.
            return
        }
        // 実行回数を増やす
        execCount++

        // 判定
        isMetAd = if (isFirstMet) {
            // The check is an exact match. For example, with initialCount 3 and intervalCount 5,
            // the third call triggers, and after the ad closes the fifth call after that triggers.
            // An initialCount below 1 never matches, because the count is at least 1 when it is
            // compared.
            if (initialCount == execCount) {
                isFirstMet = false
                true
            } else {
                false
            }
        } else if (intervalCount == execCount) {
            true
        } else {
            false
        }

        // 実行回数リセット
        if (isMetAd) {
            // Resetting here makes intervalCount measure from this trigger.
            execCount = 0
        }
    }

    /**
     * Ad event action
     */
    interface AdEventAction {
        /**
         * On no ad action
         *
         */
        fun onNoAdAction()

        /**
         * On ad opened
         *
         */
        fun onAdOpened()
    }

}
