/*
 * Connects the app's ad layer to the Five SDK. createSpot turns each requested banner,
 * interstitial or wall into an AdSpot and records the SDK format that spot needs. The first call
 * of loadFive then passes the recorded formats to the SDK, and later calls do nothing. That load
 * is triggered either by onAdSpotCreated once a spot exists, or by the creation of one of two
 * study activities. The factory methods then pick the view or service class that matches a spot's
 * type.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context

import com.elvovia.ad.FiveAd
import com.elvovia.ad.FiveAdConfig
import com.elvovia.ad.FiveAdFormat

import java.util.EnumSet

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.FiveAdView
import jp.co.renmeto.app_kit.ad.view.InvalidNativeAdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.study.StudyActivity2
import jp.co.renmeto.quiz_kit.util.U

class FiveAdNetwork(private val mediaID: String) : AdNetwork() {
    /**
     * Formats gathered by createSpot; only the set present at the first loadFive call reaches the
     * SDK config, because mLoaded blocks every later call.
     */
    private val validAdTypes = HashSet<FiveAdFormat>(3)
    private var mLoaded: Boolean = false

    // Initializes the SDK once, with the formats collected from the created spots
    private fun loadFive(context: Context) {
        if (mLoaded) {
            return
        }
        // Latched before initializing, so each later call from either trigger returns at once,
        // even if new formats were added after this point.
        mLoaded = true
        val config = FiveAdConfig(mediaID)
        // EnumSet.copyOf on this HashSet needs at least one element, which any successful
        // createSpot call adds before returning.
        config.b = EnumSet.copyOf(validAdTypes)
        config.c = false
        if (!FiveAd.a()) {
            FiveAd.a(context, config)
        }
    }

    override fun activityOnCreate(activity: Activity) {
        if (mLoaded) {
            return
        }
        // Only these two activities start the SDK from a lifecycle hook; the application context
        // is passed so the SDK is not handed a short-lived activity.
        if (activity is StudyActivity2 || activity is DrillChallengeListActivity) {
            val context = activity.applicationContext
            loadFive(context)
        }
    }

    override fun onAdSpotCreated(context: Context) {
        // createSpot sets enabled, so this path loads the SDK only after a spot has been created
        // for this network.
        if (!enabled) {
            return
        }
        loadFive(context)
    }

    @Throws(AdSpot.InvalidAdSpotException::class)
    override fun createSpot(
        targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo,
        spotID: String
    ): AdSpot {
        var adInfo = adInfo
        enabled = true
        if (adType === AdType.BANNER) {
            // The suffix selects the custom layout format; replace removes every occurrence, so
            // "ABCCUSTOM_LAYOUT" becomes the SDK spot ID "ABC".
            if (spotID.endsWith("CUSTOM_LAYOUT")) {
                val fiveAdSpotID = spotID.replace("CUSTOM_LAYOUT", "")
                val spot = AdSpot(
                    targetActivityClass, this, adType, adInfo, "", mediaID,
                    fiveAdSpotID
                )
                spot.infoTag = FiveAdFormat.CUSTOM_LAYOUT
                validAdTypes.add(FiveAdFormat.CUSTOM_LAYOUT)
                return spot
            } else {
                // A 300x250 smart banner on a screen that is not small is enlarged to 318x265,
                // keeping the smart flag and the preload flag; every other size passes through
                // unchanged.
                if (adInfo.width == 300 && adInfo.height == 250 && adInfo.isSmartBanner
                    && !U.UI.smallScreen
                ) {
                    adInfo = AdInfo(318, 265, true, adInfo.isPreload)
                }
                val spot = AdSpot(targetActivityClass, this, adType, adInfo, "", mediaID, spotID)
                spot.infoTag = FiveAdFormat.IN_FEED
                validAdTypes.add(FiveAdFormat.IN_FEED)
                return spot
            }
        } else if (adType === AdType.INTERSTITIAL || adType === AdType.WALL) {
            // Interstitials and walls both register the video reward format and, unlike banners,
            // get no infoTag.
            validAdTypes.add(FiveAdFormat.VIDEO_REWARD)
            return AdSpot(targetActivityClass, this, adType, adInfo, "", mediaID, spotID)
        } else {
            // Any other ad type is rejected, so callers creating spots must handle
            // InvalidAdSpotException.
            throw AdSpot.InvalidAdSpotException("FiveAd only support Banner or Interstitial")
        }
    }

    override fun frameBackgroundDrawableResID(): Int {
        return R.drawable.qk_five_frame_background
    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {
        return FiveAdView(activity, adSpot)
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        // FiveAdInterstitial here is this package's class, not the SDK type; banner spots fall to
        // NullAdService, which never reports ready.
        if (adSpot.adType === AdType.INTERSTITIAL) {
            return FiveAdInterstitial(activity, adSpot)
        } else if (adSpot.adType === AdType.WALL) {
            return FiveAdWall(activity, adSpot)
        } else {
            return NullAdService(activity, adSpot)
        }
    }

    /**
     * This network offers no native ads, so every spot gets an InvalidNativeAdView.
     */
    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return InvalidNativeAdView(activity, adSpot, layoutResId)
    }
}
