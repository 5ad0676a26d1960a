/*
 * Base class for ad networks. Subclasses supply factories for services, banner views, native views
 * and spots. They may also override the empty activity lifecycle hooks, each of which comes in a
 * per-activity and a per-spot form. enabled starts false until a subclass sets it, and name is
 * derived from the runtime class.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.R

abstract class AdNetwork protected constructor() {
    var enabled: Boolean = false

    open fun activityOnDestroy(activity: Activity) {

    }

    open fun activityOnDestroy(activity: Activity, adSpot: AdSpot) {}

    open fun activityOnPause(activity: Activity) {}

    open fun activityOnPause(activity: Activity, adSpot: AdSpot) {}

    open fun activityOnCreate(activity: Activity) {}

    open fun activityOnCreate(activity: Activity, adSpot: AdSpot) {}

    open fun activityOnStart(activity: Activity) {}

    open fun activityOnStart(activity: Activity, adSpot: AdSpot) {}

    open fun activityOnStop(activity: Activity) {}

    open fun activityOnStop(activity: Activity, adSpot: AdSpot) {}

    open fun activityOnResume(activity: Activity) {}

    open fun activityOnResume(activity: Activity, adSpot: AdSpot) {}

    open fun frameBackgroundDrawableResID(): Int {
        // The default banner frame background comes from the quiz_kit resources; subclasses may
        // override it.
        return R.drawable.qk_footer_banner_background
    }

    val name: String
        get() {
            val klazz = this.javaClass
            // For AdMobAdNetwork this gives "AdMob"; a class name without the suffix is returned
            // in full.
            return klazz.simpleName.replace("AdNetwork", "")
        }

    public abstract fun createAdService(activity: Activity, adSpot: AdSpot): AdService
    public abstract fun createAdView(activity: Activity, adSpot: AdSpot): AdView
    public abstract fun createNativeAdView(activity: Activity, adSpot: AdSpot,layoutResId : Int): NativeAdView

    /**
     * Subclasses may reject a spot by throwing InvalidAdSpotException.
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    public abstract fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot


    open fun onAdSpotCreated(context: Context) {

    }

    /**
     * Exception for ad types that are not supported
     *
     */
    class NotSuppotedException(var adType: AdType) : Exception(String.format("%s ad is not support", adType.romajiValue)) {
        /**
         * The exception message is built from adType.romajiValue.
         */
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }
}
