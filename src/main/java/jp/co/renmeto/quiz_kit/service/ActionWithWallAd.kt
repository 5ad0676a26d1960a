package jp.co.renmeto.quiz_kit.service

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.model.GR

/**
 * Shows a wall ad on the initialCount-th execution and then on every intervalCount-th one.
 */
class ActionWithWallAd(private val adSpot: AdSpot, val initialCount: Int, val intervalCount: Int) {
    private var isFirstMet = true
    private var execCount = 0
    internal var isMetAd = false

    fun createExecutor(): Executor {
        return Executor()
    }

    fun updateIsMetAd() {
        // While an ad is pending, calls neither count nor advance; the counter restarts once the ad
        // is shown.
        if (isMetAd) return
        execCount++
        if (isFirstMet) {
            // Equality, not >=, so an initialCount of zero or less never matches and no ad is ever
            // met.
            if (initialCount == execCount) {
                isFirstMet = false
                isMetAd = true
            }
        } else {
            if (intervalCount == execCount) {
                isMetAd = true
            }
        }
        // Counting restarts after each hit, so with initialCount 3 and intervalCount 5 the ad
        // falls on executions 3, 8, 13 and so on (while the flag is cleared between hits).
        if (isMetAd) execCount = 0
    }

    inner class Executor {
        internal var adWall: AdService? = null

        fun hasAd(): Boolean {
            // A null adWall counts as not ready.
            return adSpot.adEnabled && isMetAd && adWall?.isReady ?: false
        }

        fun loadAdIfMet(activity: Activity) {
            if (!adSpot.adEnabled) return
            updateIsMetAd()
            // An Executor creates and loads at most one AdService; later calls reuse it even after
            // it has been shown.
            if (isMetAd && adSpot.adEnabled && adWall==null) {
                adWall = adSpot.createAdService(activity)
                adWall?.load(activity)
            }
        }

        fun showAdWithAction(action: AdEventAction) {
            // Without a loaded ad the caller's fallback runs at once, so the action always gets
            // exactly one of the two callbacks.
            if (adWall == null) {
                action.onNoAdAction()
                return
            }
            adWall?.let {
                if (it.isReady) {
                    // Music is stopped before show so it does not play under the ad.
                    GR.i().stopAllMusic()
                    it.adListener = object : AdListener {
                        override fun onAdOpened() {
                            // Counting starts again once the ad is up: what the action starts behind it counts.
                            isMetAd = false
                            action.onAdOpened()
                        }
                    }
                    it.show()
                } else {
                    action.onNoAdAction()
                }
            }
        }
    }

    interface AdEventAction {
        fun onAdOpened()

        fun onNoAdAction()
    }
}
