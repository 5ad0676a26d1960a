/*
 * Extends NativeAdView with the given layout resource id and adds red text, sized to match the
 * parent both ways, reading "Invalid NativeAd" followed by the spot's toString.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdSpot

internal class InvalidNativeAdView(activity: Activity, adSpot: AdSpot, layoutResId: Int) : NativeAdView(activity, adSpot, layoutResId) {
  init {
    val textView = TextView(activity).apply {
      text = String.format("Invalid NativeAd %s", adSpot.toString())
      setBackgroundColor(Color.RED)
    }

    addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
  }
}
