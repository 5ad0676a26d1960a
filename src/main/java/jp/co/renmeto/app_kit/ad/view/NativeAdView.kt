package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.view.LayoutInflater
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * Base of native ad views: the cell layout of the native ad (when one is given) inflated into the view.
 */
abstract class NativeAdView(activity: Activity, adSpot: AdSpot, val layoutResId: Int) : AdView(activity, adSpot) {
  init {
    // A layoutResId of 0 or less inflates nothing; otherwise the layout's views are attached to
    // this view.
    if (layoutResId > 0) {
      LayoutInflater.from(activity).inflate(layoutResId, this, true)
    }
  }
}
