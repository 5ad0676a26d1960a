/*
 * An AdView that only shows full-size red text reading "Invalid" plus the spot's toString; it
 * keeps the inherited empty load and never notifies its listener.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdSpot

internal class InvalidAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
  init {
    val textView = TextView(activity).apply {
      text = String.format("Invalid %s", adSpot.toString())
      setBackgroundColor(Color.RED)
    }

    addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
  }
}
