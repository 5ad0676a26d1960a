/*
 * Builds a list row that holds one adaptive banner. The banner width is the screen width minus the
 * horizontal margins, and from that width it derives the banner size. That size sets the row
 * height. The ad view is created, configured, added and loaded all at construction time.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.widget.AbsListView
import android.widget.FrameLayout

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.SimpleAdAdView
import jp.co.renmeto.app_kit.ad.view.AdView

import v6.AudioPathResolver

class AdaptiveListBannerView(
    activity: Activity,
    adSpot: AdSpot,
    locationId: String,
    marginLeftRightResId: Int,
    marginTopResId: Int,
    backgroundResId: Int,
    textColorString: String,
): FrameLayout(activity) {
    /**
     * Inside apply, a bare this and unqualified calls refer to the ad view, while
     * this@AdaptiveListBannerView is the row.
     */
    private val adView: AdView = adSpot.createAdView(activity).apply {
        // Width in dp that is left after both side margins. For example, a 1080 px screen with 48
        // px margins leaves 984 px, which is then converted to dp.
        val width = AudioPathResolver.pxToDp(AudioPathResolver.getScreenWidthPx() - activity.resources.getDimensionPixelSize(marginLeftRightResId) * 2)
        val adptiveBannerSizeDp = AppKitAdSize.adptiveBannerAdSizeDpFrom(
                adSpot.adInfo.size,
                width
        )
        // The size, text colour and location ID are set only when the ad view is a SimpleAdAdView.
        setAdListener(AdaptiveListBannerAdListener())
        (this as? SimpleAdAdView)?.setAdaptiveBannerSizeDp(adptiveBannerSizeDp)
        (this as? SimpleAdAdView)?.textColorString = textColorString
        (this as? SimpleAdAdView)?.locationId = locationId
        this@AdaptiveListBannerView.setPadding(
                activity.resources.getDimensionPixelSize(marginLeftRightResId),
                activity.resources.getDimensionPixelSize(marginTopResId),
                activity.resources.getDimensionPixelSize(marginLeftRightResId),
                0
        )
        // The row height is the banner height in pixels plus the top padding; the bottom padding
        // is 0.
        this@AdaptiveListBannerView.layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AudioPathResolver.dpToPx(adptiveBannerSizeDp.height) + activity.resources.getDimensionPixelSize(marginTopResId)
        )
        this@AdaptiveListBannerView.addView(this, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ))
        // This resolves to the ad view, so the background is drawn behind the ad and not behind
        // the row's padding.
        setBackgroundResource(backgroundResId)
        load(activity)
    }

    /**
     * Hides or shows only the inner ad view; the row keeps its height and padding.
     */
    var adViewVisibility: Int
        get() = adView.visibility
        set(value) { adView.visibility = value }
}
