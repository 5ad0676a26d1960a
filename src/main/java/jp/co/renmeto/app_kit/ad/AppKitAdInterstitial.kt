/*
 * Interstitial that shows a banner inside a view holder built by a globally registered builder.
 * load connects the holder's adView events to this service's notifications and its close button to
 * close-and-hide. It then starts the banner load and after that the parent's readiness polling,
 * which reads isAdReady. In force-open mode the network check is skipped, a banner failure still
 * counts as loaded, and a polling timeout still shows the holder.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.view.View
import jp.co.renmeto.app_kit.AppKitUtils

class AppKitAdInterstitial(activity: Activity, adSpot: AdSpot) : AdSplashInterstitial(activity, adSpot) {

    protected override val isForceShowOnTimeoutError: Boolean
        get() = mForceOpenAdView

    override val isReady: Boolean
        get() = isAdReady

    private var mAdViewHolder: AppKitBannerInterstitialViewHolder? = null
    private var mForceOpenAdView: Boolean = false
    private var isAdReady = false

    interface AppKitBannerInterstitialViewHolderBuilder {
        val isForceOpenAdView: Boolean
        fun build(activity: Activity, adSpot: AdSpot): AppKitBannerInterstitialViewHolder
    }

    override fun onAdRequestTimeout() {}

    /**
     * Override AdService
     */

    override fun load(activity: Activity) {
        isAdReady = false
        // With no registered builder there is no force-open, so the builder must be registered
        // through the companion before load.
        mForceOpenAdView = sBannerInterstitialViewHolderBuilder?.isForceOpenAdView ?: false
        if (!mForceOpenAdView && !AppKitUtils.isNetworkEstablished(activity)) {
            notifyOnAdFailedToLoad(
                    2, "NETWORK IS NOT ESTABLISHED")
            // Returns before super.load, so no polling starts and the failure is reported only
            // once.
            return
        }
        // The spot must be an AppKitAdSpot; any other AdSpot throws ClassCastException here.
        val innerBannerAdSpot = (adSpot as AppKitAdSpot).innerBannerAdSpot
        mAdViewHolder = sBannerInterstitialViewHolderBuilder?.build(activity, innerBannerAdSpot)
        // Without a builder or holder the load ends silently, with no listener event and no
        // polling.
        if (mAdViewHolder == null) return

        mAdViewHolder?.adView?.adListener = object : AdListener {

            override fun onAdClicked() {
                notifyOnAdClicked()
            }

            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                if (mForceOpenAdView) {
                    isAdReady = true
                    notifyOnAdLoaded()
                } else {
                    notifyOnAdFailedToLoad(errorCode, errorDescription)
                }
            }

            override fun onAdLeftApplication() {
                notifyOnLeftApplication()
            }

            override fun onAdLoaded() {
                isAdReady = true
                notifyOnAdLoaded()
            }
        }
        mAdViewHolder?.closeButton?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                notifyOnAdClosed()
                mAdViewHolder?.hide()
            }
        })
        mAdViewHolder?.adView?.load(activity)
        super.load(activity)
    }

    override fun show() {
        mAdViewHolder?.show()
        notifyOnAdOpened()
    }

    companion object {

        private var sBannerInterstitialViewHolderBuilder: AppKitBannerInterstitialViewHolderBuilder? = null

        fun registerBannerInterstitialDialogFragmentBuilder(
                builder: AppKitBannerInterstitialViewHolderBuilder) {
            sBannerInterstitialViewHolderBuilder = builder
        }
    }

}
