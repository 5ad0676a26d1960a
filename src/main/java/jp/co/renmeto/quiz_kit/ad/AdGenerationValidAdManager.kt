/*
 * Sets up the ad manager for apps that also use AdGeneration. On top of the ValidAdManager setup,
 * it registers an AdGenerationAdNetwork. It opens Google's mediation test suite when asked.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context

import com.google.android.ads.mediationtestsuite.MediationTestSuite

import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdGenerationAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * Construction can throw AdSpot.InvalidAdSpotException.
 */
open class AdGenerationValidAdManager @Throws(AdSpot.InvalidAdSpotException::class) constructor(application: Application) : ValidAdManager(application) {
    override fun addOtherRegisterNetwork(context: Context) {
        Ad.registerNetwork(AdGenerationAdNetwork())
    }

    override fun openAdMobMediationTestSuite(activity: Activity) {
        MediationTestSuite.launch(activity)
    }
}
