/*
 * Base for ad views: a RelativeLayout that also serves as the AdSupplier for one AdSpot.
 * Subclasses build an SDK view, place it with addAdView, and forward SDK callbacks through the
 * notify methods to the listener. load and every lifecycle hook are empty here, so subclasses
 * override only what they use.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import java.lang.ref.WeakReference
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier

abstract class AdView(activity: Activity, override val adSpot: AdSpot) : RelativeLayout(activity), AdSupplier {
  /**
   * Held weakly, so this view does not keep the listener alive; while none is set, or once it has
   * been collected, every notify call does nothing.
   */
  private var mAdListener: WeakReference<AdListener>? = null

  override fun load(activity: Activity) {
  }

  override var adListener: AdListener?
    get() = mAdListener?.get()
    set(listener) {
      mAdListener = if (listener != null) WeakReference(listener) else null
    }

  override fun onStart(activity: Activity) {
  }

  override fun onResume(activity: Activity) {
  }

  override fun onPause(activity: Activity) {
  }

  override fun onStop(activity: Activity) {
  }

  override fun onDestroy(activity: Activity) {
  }

  protected fun addAdView(adView: View) {
    // Smart banners span the parent's width while others wrap theirs; both wrap their height and
    // sit centered.
    val layoutParams = LayoutParams(
        if (adSpot.adInfo.isSmartBanner) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT)
    layoutParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE)
    addView(adView, layoutParams)
  }

  private fun getListenerInfo(): String =
      mAdListener?.get()?.javaClass?.name ?: "null"

  protected fun notifyOnAdLoaded() {
    mAdListener?.get()?.onAdLoaded()
  }

  protected fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
    mAdListener?.get()?.onAdFailedToLoad(errorCode, errorDescription)
  }

  protected fun notifyOnAdOpened() {
    mAdListener?.get()?.onAdOpened()
  }

  protected fun notifyOnAdClosed() {
    mAdListener?.get()?.onAdClosed()
  }

  protected fun notifyOnAdClicked() {
    mAdListener?.get()?.onAdClicked()
  }

  protected fun notifyOnLeftApplication() {
    mAdListener?.get()?.onAdLeftApplication()
  }
}
