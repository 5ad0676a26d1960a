/*
 * Sets up the Mobile Ads SDK and builds the AdMob spots, services and views. The constructor
 * initializes the SDK with the app ID, sets the app volume to 0.1, installs a list of test device
 * IDs and marks the network enabled. The companion holds request settings that every buildRequest
 * call reads, so changing them affects all later requests from every service. Banner views are
 * tracked per activity so that the activity lifecycle hooks can pause, resume and destroy them.
 * activityOnCreate must run for an activity before createAdView, or its views are not tracked.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

import java.util.ArrayList

import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.app_kit.ad.view.AdMobAdNativeAdView
import jp.co.renmeto.app_kit.ad.view.AdMobAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

class AdMobAdNetwork(context: Context, appID: String) : AdNetwork() {

    companion object {
        /**
         * A content rating goes into requests only when AppKitUtils.isNotEmpty accepts this value.
         */
        var maxAdContentRating: String = ""
        var tagForChildDirectedTreatment = false

        /**
         * A new AdRequest is built on each call, so settings changed after a service is created
         * still apply to its later loads and reloads.
         */
        fun buildRequest(): AdRequest {

            val builder = AdRequest.Builder()

            if (AppKitUtils.isNotEmpty(maxAdContentRating)) {
                builder.setMaxAdContentRating(maxAdContentRating)
            }

            // Only a true value is passed to the builder; false leaves the builder's default
            // untouched.
            if (tagForChildDirectedTreatment) {
                builder.tagForChildDirectedTreatment(true)
            }

            return builder.build()
        }

        /**
         * Maps the four SDK request error codes to short text; any other code yields an empty
         * string.
         */
        fun getErrorReason(errorCode: Int): String {
            return when (errorCode) {
                AdRequest.ERROR_CODE_INTERNAL_ERROR -> "Internal error"
                AdRequest.ERROR_CODE_INVALID_REQUEST -> "Invalid request"
                AdRequest.ERROR_CODE_NETWORK_ERROR -> "Network Error"
                AdRequest.ERROR_CODE_NO_FILL -> "No fill"
                else -> ""
            }
        }
    }

    /**
     * Activities stay referenced here until activityOnDestroy removes their entry.
     */
    private val mAdViewHolders = hashMapOf<Activity, ArrayList<AdMobAdView>?>()

    init {
        // Initialization runs once per instance of this class, at construction.
        MobileAds.initialize(context, appID)

        MobileAds.setAppVolume(0.1f)


        // Copies the SDK's current request configuration and replaces only its test device list
        // before installing it below.
        val requestConfiguration = MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(listOf(
                "4662F4209ED2B29A5B065986FFAEDC63",
                "19E112B7A4C2E292C12B41EE98EA507B",
                "B890A4C79585E4A96F9EF815C44ADBF9",
                "9DF7CC9FE240FC0D338760FED0F259CA",
                "5897911CE3DCE5E6ADFDA14D33A04480",
                "043EDA9B4A07613360C27DE62799AAC1",
                "311A1EA44D8AF8F4AFC3748997795017",
                "5CF5105E1C3ABC1832CF9B79383978D3",
                "F23905BF71EA4D5F0400F426B6200598",
                "03E58BDCFE797D70CA8FA2505618EBDA",
                "943559A2A67F181CDC1976434980141E",
                "8C873CF95FEE19CB4F8901A7B0096E10",
                "C53485D3EC779DC2757D26B7CE144EAC",
                "16325BE6F623E420A80064A128B624CB",
                "DC618882AA5EC47A547BBA102DF48160",

                "B669709354683DAB252180C21E0A7EF9",
                "9F422C1F8F93757A3D189C954A8FB4F7",
                "D3BBFA501BC44007F8B5DC8820B21920",
                "8162A1D375A8551BB09ADFC6EB7D2CC4",
                "B8494BF06D990481AFAF5AEF6EE9AF93",

                "D6937A29C3CCA3EDF76A6CE1AB9E5A21",
                "CEE11D9F86CF10D10ACDCB4F64D060B7",
                "D98EA5357E07F85955EDAE21C8E2E006",
                "FB6CD6AE957BF324C699E93405371573",
                "74C7CE19D979F2016FD61139DD2D4FAE",
                "5E745E34CC4E0E14920AFCE01A366682",
                "5E745E34CC4E0E14920AFCE01A366682",
                "39EF3F764EEFAEA204DC809AE5485F98",
                "EEA02A21D4DF5893D7F880F2A8C57F39",
                "0E1FA852E3B27823C6D5FE0C8746936C",
                "0BF3474791F805448C768DF81D84B922",
                "79625E490AED2ABB6D7AD1D834B18AB5")).build()

        MobileAds.setRequestConfiguration(requestConfiguration)

        // The network counts as enabled as soon as the SDK is set up.
        this.enabled = true
    }

    override fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int): NativeAdView {
        return AdMobAdNativeAdView(activity, adSpot, layoutResId)
    }

    override fun activityOnCreate(activity: Activity) {

        // A repeated create for the same activity keeps the existing list and the views already in
        // it.
        if (mAdViewHolders[activity] == null) {
            mAdViewHolders[activity] = ArrayList(2)
        }
    }

    override fun createSpot(targetActivityClass: Class<out Activity>, adType: AdType, adInfo: AdInfo, spotID: String): AdSpot {
        // Creating a spot enables the network again.
        enabled = true
        return AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID)
    }

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService {
        // The choice depends only on the ad type: interstitial, wall and movie reward get AdMob
        // services, and any other type gets a NullAdService.
        if (adSpot.adType == AdType.INTERSTITIAL) {
            return AdMobAdInterstitial(activity, adSpot)
        }
        if (adSpot.adType == AdType.WALL) {
            return AdMobAdWall(activity, adSpot)
        }
        return if (adSpot.adType == AdType.MOVIE_REWARD) {
            AdMobAdMovieReward(activity, adSpot)
        } else NullAdService(activity, adSpot)

    }

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView {

        // If no list exists for this activity, the view is still returned but never added, so the
        // pause, resume and destroy hooks will not reach it.
        val adViews = this.mAdViewHolders[activity]
        val adMobAdView = AdMobAdView(activity, adSpot)
        adViews?.add(adMobAdView)

        return adMobAdView

    }

    /**
     * Each tracked view is destroyed first, then the entry is removed so the activity is no longer
     * held.
     */
    override fun activityOnDestroy(activity: Activity) {

        this.mAdViewHolders[activity]?.forEach {
            it.destroy(activity)
        }

        this.mAdViewHolders.remove(activity)
    }

    override fun activityOnPause(activity: Activity) {

        // Pause and resume only forward to the views; the entry stays in place.
        this.mAdViewHolders[activity]?.forEach {
            it.onPause(activity)
        }
    }


    override fun activityOnResume(activity: Activity) {

        this.mAdViewHolders[activity]?.forEach {
            it.onResume(activity)
        }
    }


}
