/*
 * Base for i-mobile wall services: constructing one registers the spot as full-screen, and starts
 * fetching right away only when the spot asks for preload.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import jp.co.imobile.sdkads.android.ImobileSdkAd

internal abstract class IMobileAdWall(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {

    init {
        ImobileSdkAd.registerSpotFullScreen(
            activity,
            adSpot.publisherID,
            adSpot.mediaID,
            adSpot.spotID)

        if (adSpot.adInfo.isPreload) {
            ImobileSdkAd.start(adSpot.spotID)
        }
    }

}
