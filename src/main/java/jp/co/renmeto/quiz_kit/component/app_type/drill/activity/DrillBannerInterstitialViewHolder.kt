package jp.co.renmeto.quiz_kit.component.app_type.drill.activity

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder

/**
 * Banner interstitial of the drill app types: the app kit's full-screen dialog of the spot's banner and its
 * close button.
 */
class DrillBannerInterstitialViewHolder(activity: Activity, adSpot: AdSpot) :
    AppKitBannerInterstitialViewHolder(activity, adSpot)
