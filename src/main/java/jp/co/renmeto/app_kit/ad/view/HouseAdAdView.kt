/*
 * Shows house ads as an image button inside the ad view. On each load or resume, it picks a random
 * creative for the spot's size from a HouseAdAdNetwork and shows its drawable. A click notifies
 * the listener and promotes the creative currently shown. Refreshing happens only when the spot ID
 * contains "refresh": a main-looper handler re-runs the update every refreshRate, and pause
 * cancels that chain.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.ad.HouseAdCreative

import v6.AudioPathResolver
import v6.HelpDialogHelper

class HouseAdAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    /**
     * The delay in milliseconds before the next creative is posted.
     */
    private val refreshRate: Long = 60000
    private val needsRefesh: Boolean
    private val houseAdRefesherHandler: Handler?
    private val houseAdRefresher: Runnable?
    private val adButton: ImageButton

    init {
        val regex = "refresh"
        // When the substring "refresh" is absent, the handler and runnable stay null, so every
        // schedule and cancel call below does nothing.
        needsRefesh = adSpot.spotID.contains(regex)
        houseAdRefesherHandler = if (needsRefesh) Handler(Looper.getMainLooper()) else null
        houseAdRefresher = if (needsRefesh) Runnable { updateHouseAd() } else null
        adButton = ImageButton(activity)
        adButton.setBackgroundColor(Color.BLACK)
        // Before the first successful update, currentHouseAdCreative is null, so a click only
        // notifies the listener.
        adButton.setOnClickListener {
            notifyOnAdClicked()
            this.currentHouseAdCreative?.promote(context)
        }
        adButton.setPadding(0, 0, 0, 0)
        adButton.scaleType = ImageView.ScaleType.FIT_CENTER
        // An adaptive spot fills the parent; a fixed spot gets its dp size converted to pixels and
        // is centred.
        val layoutParmas = if (adSpot.adInfo.isAdaptive) {
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        } else {
           RelativeLayout.LayoutParams(
                   AudioPathResolver.dpToPx(adSpot.adInfo.size.width),
                   AudioPathResolver.dpToPx(adSpot.adInfo.size.height)
           ).apply {
               addRule(RelativeLayout.CENTER_IN_PARENT)
           }
        }
        addView(adButton, layoutParmas)
    }

    private var currentHouseAdCreative: HouseAdCreative? = null

    /**
     * Only medium rectangles and leaderboards get a creative; any other size yields null. One
     * Random picks a house ad and then a creative from that ad's list for the size. Kotlin's
     * random throws on an empty list.
     */
    private fun nextHouseAdCreative(houseAdAdNetwork: HouseAdAdNetwork): HouseAdCreative? {
        return when {
            this.adSpot.adInfo.size == AppKitAdSize.MEDIUM_RECTANGLE -> {
                HelpDialogHelper.getRandom().let { random ->
                    houseAdAdNetwork.houseAds.random(random).run {
                        mediumRectangleCreatives.random(random)
                    }
                }
            }
            this.adSpot.adInfo.size == AppKitAdSize.LEADERBOARD -> {
                HelpDialogHelper.getRandom().let { random ->
                    houseAdAdNetwork.houseAds.random(random).run {
                        largeBannerCreatives.random(random)
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Cancels any pending refresh so that only one chain is posted at a time.
     */
    private fun stop() {
        houseAdRefesherHandler?.let { handler ->
            houseAdRefresher?.let { runnable ->
                handler.removeCallbacks(runnable)
            }
        }
    }

    /**
     * Does nothing unless the spot's network is a HouseAdAdNetwork. If no creative is chosen,
     * nothing is rescheduled, so the refresh chain ends.
     */
    private fun updateHouseAd() {
        (this.adSpot.adNetwork as? HouseAdAdNetwork)?.let { houseAdAdNetwork ->
            nextHouseAdCreative(houseAdAdNetwork)?.also { creative ->
                val resID = creative.resID
                // A resource ID of 0 is what the HouseAd factories store when no drawable matches.
                // In that case the creative ID is shown in a toast.
                if(resID == 0) Toast.makeText(adButton.context, creative.id, Toast.LENGTH_LONG).show()
                adButton.setImageResource(resID)
                currentHouseAdCreative = creative
                // Each update posts the next one, so refreshing continues every 60 seconds until
                // stop removes the pending runnable.
                houseAdRefesherHandler?.let { handler ->
                    houseAdRefresher?.let { runnable ->
                        handler.postDelayed(runnable, refreshRate)
                    }
                }
            }
        }
    }

    /**
     * Calling stop first keeps a repeated load from leaving a second chain posted. Loaded is
     * reported even if no creative was chosen.
     */
    override fun load(activity: Activity) {
        stop()
        updateHouseAd()
        notifyOnAdLoaded()
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        stop()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        updateHouseAd()
    }
}
