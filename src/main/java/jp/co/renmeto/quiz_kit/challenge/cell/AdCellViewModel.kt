/*
 * Supplies a list cell that shows a banner ad, or an empty placeholder view when ads are off for
 * the spot. The view model returns its quiz and builds a new renderer on each getCellRenderer
 * call. That renderer creates the ad view and starts loading it as soon as it is constructed.
 * createView then sizes an outer container and puts that ad view inside it, detaching it from any
 * earlier container first. Selecting the cell only locks the click locker.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.util.U

class AdCellViewModel(
        private val quiz: Quiz,
        private val activity: Activity,
        private val adSpot: AdSpot,
        clickLocker: ClickLocker
) : CellViewModel<Quiz>(clickLocker, false, -1) {

    override fun getStudyObject(): Quiz = quiz

    /**
     * Each call builds a new renderer, so with ads enabled each call also creates and loads a new
     * ad view.
     */
    override fun getCellRenderer(): QKViewModelCellRenderer<Quiz> = AdCellRenderer(activity, adSpot)

    override fun onSelect(activity: FragmentActivity) {
        // Selection does nothing besides locking the shared ClickLocker.
        locker.lock()
    }

    class AdCellRenderer(private val activity: Activity, private val adSpot: AdSpot) : QKViewModelCellRenderer<Quiz> {
        /**
         * Null when ads are disabled; createView then uses a plain empty View in its place.
         */
        private val adView: AdView?

        init {
            this.adView = if (adSpot.adEnabled) {
                val adView = adSpot.createAdView(activity)
                // Loading starts at construction, before any cell view exists.
                adView.load(activity)
                adView
            } else {
                null
            }
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val layout = LinearLayout(parent.context)
            val resources = parent.context.resources
            val adHeight: Int
            if (adSpot.adEnabled) {
                if (adSpot.adInfo.isSmartBanner) {
                    // Smart banners keep the ad's aspect ratio scaled to the screen
                    val width = U.UI.shortSideDp.toDouble()
                    val adWidth = adSpot.adInfo.width.toDouble()
                    val adHeightDp = adSpot.adInfo.height.toDouble()
                    // The height is scaled by the screen's short side over the ad's width; for
                    // example 360dp and a 320x50 ad give 50 * 360 / 320 = 56.25, and ceil makes
                    // that 57dp.
                    val adHeightR = adHeightDp * width / adWidth
                    val adHeightDpR = Math.ceil(adHeightR).toInt()
                    adHeight = U.UI.dpToPx(adHeightDpR)
                } else {
                    adHeight = U.UI.dpToPx(adSpot.adInfo.height)
                }
            } else {
                adHeight = resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_container_layout_height)
            }
            val padding = resources.getDimensionPixelSize(R.dimen.qk_challenge_list_quiz_cell_layout_margin)
            // The container is one padding taller than the ad because the child gets a top margin
            // of padding and a bottom margin of 0.
            layout.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight + padding)
            val adView = adView ?: View(parent.context)
            // createView can run more than once with the same ad view, and a View can have only
            // one parent, so it is removed from the old container first; otherwise addView would
            // throw IllegalStateException.
            if (adView.parent != null) {
                (adView.parent as ViewGroup).removeView(adView)
            }
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight)
            lp.setMargins(padding, padding, padding, 0)
            adView.setBackgroundResource(R.drawable.qk_footer_banner_background)
            adView.layoutParams = lp
            layout.addView(adView)
            return layout
        }

        /**
         * Nothing to bind, because the content is fixed when the view is created.
         */
        override fun bindView(view: View, viewModel: CellViewModel<Quiz>, i: Int) {}
    }
}
