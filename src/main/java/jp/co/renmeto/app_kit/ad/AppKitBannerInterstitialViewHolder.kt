package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * A banner shown as an interstitial: a full-screen dialog (its own window, so a screen that swaps its content while
 * the ad is open keeps it) with the banner of the spot and a close button. Hidden until show().
 */
open class AppKitBannerInterstitialViewHolder(protected val activity: Activity, adSpot: AdSpot) {
    /**
     * The banner of the spot; for an AppKitAdSpot, its network gives invalid views.
     */
    val adView: AdView? = adSpot.createAdView(activity)
    open val closeButton: View? = Button(activity).apply { text = activity.getString(android.R.string.ok) }

    protected val overlay: ViewGroup = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // Alpha 230 of 255 leaves the screen behind faintly visible.
        setBackgroundColor(Color.argb(230, 0, 0, 0))
        // Being clickable stops taps on the backdrop from reaching anything below.
        isClickable = true
        visibility = View.GONE
    }

    /**
     * The views are added before the dialog takes the overlay as its content.
     */
    init {
        adView?.let { overlay.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)) }
        closeButton?.let { overlay.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)) }
    }

    private val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
        // Back does not dismiss the dialog; hide() does.
        setCancelable(false)
        setContentView(overlay, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    open fun show() {
        overlay.visibility = View.VISIBLE
        dialog.show()
    }

    open fun hide() {
        overlay.visibility = View.GONE
        // Dismissing the dialog keeps it, so show() can open it again.
        dialog.dismiss()
    }
}
