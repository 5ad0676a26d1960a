/*
 * Builds the result content area from up to three sources. A supplied contentView wins. Otherwise,
 * a banner ad and a result image are stacked vertically when both are available, or whichever one
 * exists is used, or an empty View if neither is. Whatever view is chosen finally gets
 * MATCH_PARENT width, WRAP_CONTENT height and weight 1, replacing any layout params set earlier.
 * No summary view is produced.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import settings.AppSettings

import util.AudioPathResolver

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity

import kotlin.jvm.JvmOverloads

class SimpleChallengeResultViewHolder @JvmOverloads constructor(challengeActivity: ChallengeActivity, private val contentView: View? = null) : ChallengeResultViewHolder(challengeActivity) {

    private fun createAdView(): View? {
        val adSpot = AppSettings.getAppSettings().challengeResult2BannerAdSpot
        // Returns null when the ad spot is disabled, which buildContentView treats as "no ad".
        if (!adSpot.adEnabled) return null
        val adView = adSpot.createAdView(challengeActivity)
        adView.load(challengeActivity)
        val adInfo = adSpot.adInfo
        val adHeight = adInfo.size.height
        // The ad size height is in dp and is converted to pixels for the fixed height, so a height
        // of 50 becomes 50 dp worth of pixels.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AudioPathResolver.dpToPx(adHeight))
        lp.weight = 0f
        val margin = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_result_ad_spot_margin)
        // Top and bottom margins are added only when the dimension is positive.
        if (margin > 0) lp.setMargins(0, margin, 0, margin)
        adView.layoutParams = lp
        adView.setBackgroundColor(Color.TRANSPARENT)

        return adView
    }

    private fun createChallengeResultImageView(): View? {
        val resID = AppSettings.getChallengeResultContentGenerator()
                .challengeResultImageResourceID(challengeActivity.challenge)
        // A resource ID of 0 from the content generator means there is no result image for this
        // challenge.
        if (resID == 0) return null
        val imageView = ImageView(challengeActivity)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.weight = 1f
        imageView.layoutParams = lp
        // 20 dp of horizontal padding, with none vertically; CENTER_INSIDE then keeps the whole
        // image visible.
        val padding = AudioPathResolver.dpToPx(20)
        imageView.setPadding(padding, 0, padding, 0)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageView.setImageResource(resID)
        return imageView
    }

    override fun buildContentView(parentView: ViewGroup): View {
        // AD
        val adView = createAdView()
        // ChallengeResultImage
        val challengeResultImageView = createChallengeResultImageView()
        return if (contentView == null) {
            if (adView != null && challengeResultImageView != null) {
                val layout = LinearLayout(challengeActivity)
                layout.orientation = LinearLayout.VERTICAL
                var lp: LinearLayout.LayoutParams
                // When both exist, the params set by the create methods are replaced. The image
                // gets weight 1 and takes the spare height, while the ad becomes WRAP_CONTENT with
                // weight 0 and loses its fixed height and margins.
                lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.weight = 1f
                challengeResultImageView.layoutParams = lp
                lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.weight = 0f
                adView.layoutParams = lp
                layout.addView(challengeResultImageView)
                layout.addView(adView)
                layout
            } else {
                // Fallback order: the ad alone, then the image alone, then an empty View, so the
                // result is never null.
                adView ?: challengeResultImageView ?: View(challengeActivity)
            }
        } else {
            contentView
        }.apply {
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.weight = 1f
            layoutParams = lp
        }
    }

    override fun buildSummaryView(parentView: ViewGroup): View? {
        return null
    }
}
