package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * What services (full-screen ads) and views (banners) share: the spot, one listener, load and the
 * activity lifecycle.
 */
interface AdSupplier {
    val adSpot: AdSpot
    /**
     * One listener per supplier; setting another replaces the first.
     */
    var adListener: AdListener?

    fun load(activity: Activity)

    fun onStart(activity: Activity)

    fun onResume(activity: Activity)

    fun onPause(activity: Activity)

    fun onStop(activity: Activity)

    fun onDestroy(activity: Activity)
}
