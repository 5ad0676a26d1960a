/*
 * An AdView subclass that adds no behavior beyond its base class.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity

import jp.co.renmeto.app_kit.ad.view.AdView

internal class NullAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot)
