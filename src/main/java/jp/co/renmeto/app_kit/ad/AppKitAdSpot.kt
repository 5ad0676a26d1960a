package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * Interstitial spot of the AppKit network: a banner spot shown full screen (AppKitAdInterstitial).
 */
class AppKitAdSpot(
    targetActivityClass: Class<out Activity>,
    adNetwork: AdNetwork,
    adInfo: AdInfo,
    val innerBannerAdSpot: AdSpot
) : AdSpot(innerBannerAdSpot.enabled, targetActivityClass, adNetwork, AdType.INTERSTITIAL, adInfo, "", "",
    innerBannerAdSpot.spotID)
