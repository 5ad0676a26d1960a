/*
 * Base for ad-network services: subclasses report SDK events through the protected notify methods,
 * and each one forwards the event to adListener if one is set and does nothing otherwise. load
 * clears adLoadOrErrorEventOccured. The loaded and failed notifications set it again, so callers
 * can tell whether the current load has produced an outcome yet. The lifecycle callbacks do
 * nothing here, so subclasses override only the ones they need.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

abstract class AdService(@Suppress("UNUSED_PARAMETER") activity: Activity,
                         final override val adSpot: AdSpot) : AdSupplier {

    override var adListener: AdListener? = null

    /**
     * Anyone can read this, but only this class writes it: it is false from load until a loaded or
     * failed notification arrives.
     */
    var adLoadOrErrorEventOccured = false
        private set
        get

    private var adShowed = false

    /**
     * Defaults to false; subclasses that take the whole screen override it.
     */
    open val isFullScreen: Boolean
        get() = false

    override fun load(activity: Activity) {
        adLoadOrErrorEventOccured = false
    }

    override fun onStart(activity: Activity) {}

    override fun onStop(activity: Activity) {}

    override fun onResume(activity: Activity) {}

    override fun onPause(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}

    abstract val isReady: Boolean

    abstract fun show()

    protected fun notifyOnAdClicked() {
        if (adListener != null) adListener!!.onAdClicked()
    }

    protected fun notifyOnAdClosed() {
        adShowed = true
        if (adListener != null) adListener!!.onAdClosed()
    }

    protected fun notifyOnAdCompleted() {
        if (adListener != null) adListener!!.onAdCompleted()
    }

    protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adLoadOrErrorEventOccured = true
        if (adListener != null) adListener!!.onAdFailedToLoad(errorCode, errorDescription)
    }

    protected fun notifyOnAdLoaded() {
        adLoadOrErrorEventOccured = true
        if (adListener != null) adListener!!.onAdLoaded()
    }

    protected fun notifyOnAdOpened() {
        if (adListener != null) adListener!!.onAdOpened()
    }

    protected fun notifyOnLeftApplication() {
        if (adListener != null) adListener!!.onAdLeftApplication()
    }

    companion object {
        val DEFAULT_TIMEOUT = 3000
    }

}
