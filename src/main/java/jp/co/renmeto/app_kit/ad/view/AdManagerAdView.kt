/*
 * Shows Google Ad Manager banners by reusing the AdMob view flow and overriding three steps: the
 * view it creates, the request it sends and how the view is sized. When the spot is adaptive, the
 * banner fills its parent and is scaled uniformly so the fixed ad size fits the adaptive banner
 * size. Otherwise it wraps its content and is centred.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.admanager.AdManagerAdView as GMAdManagerAdView

import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdManagerAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize

class AdManagerAdView(activity: Activity, adSpot: AdSpot) : AdMobAdView(activity, adSpot) {
    override fun makeAdViewFrom(activity: Activity): GMAdManagerAdView {
        return GMAdManagerAdView(activity)
    }

    /**
     * Returns 1 for a leaderboard when this view is already at least as wide as the ad. Otherwise
     * it compares the height ratio and the width ratio of the adaptive banner size to the ad size.
     * For example, with an adaptive size of 320x60 and an ad of 320x50, hs is 1.2 and vs is 1.0,
     * so the result is 1.0.
     */
    private fun calcViewScale(adInfo: AdInfo): Float {
        if (adInfo.size == AppKitAdSize.LEADERBOARD) {
            val w = width
            val resizeW = adInfo.size.width
            if (w >= resizeW) return 1.0f // 幅に合うので縮小しない
        }

        val vh = adaptiveBannerSize.height.toFloat()
        val h  = adInfo.size.height.toFloat()

        val vw = adaptiveBannerSize.width.toFloat()
        val w  = adInfo.size.width.toFloat()

        val hs: Float = vh / h
        val vs = vw / w
        // If the two ratios differ by no more than 0.01, the width ratio is used.
        if (Math.abs(hs - vs) <= 0.01) return vs // 誤差なら横幅合わせ
        // Otherwise the smaller ratio is used, so the scaled ad fits within both the width and the
        // height.
        return hs.coerceAtMost(vs)
    }

    override fun makeRequest(): AdRequest {
        return AdManagerAdNetwork.makeRequest()
    }

    override fun setupAdView(adView: BaseAdView, adSpot: AdSpot) {
        adView as GMAdManagerAdView
        adView.setAdSizes(getGMAdSizeFromAdSzie(adSpot.adInfo.size))
        if (adSpot.adInfo.isAdaptive) {
            adView.layoutParams =
                    RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                    ).apply { addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE) }
            // The same factor goes on both axes, so the ad keeps its aspect ratio.
            val scale = calcViewScale(adSpot.adInfo)
            adView.scaleX = scale
            adView.scaleY = scale
        } else {
            adView.layoutParams =
                    RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                    ).apply { addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE) }
        }
    }
}
