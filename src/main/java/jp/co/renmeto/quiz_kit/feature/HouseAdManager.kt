/*
 * Keeps house ads parsed from a string array resource and picks them by type, study object and
 * placement, or shows one random alert ad in a dialog. loadHouseAds must run first and appends on
 * every call, so a second call duplicates entries.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.e.HouseAdDialogFragment

object HouseAdManager {

    private val houseAds = mutableListOf<HouseAdInfo>()

    @JvmStatic
    fun loadHouseAds(context: Context) {
        for (adInfo in context.resources.getStringArray(R.array.qk_feature_house_ad)) {
            houseAds.add(HouseAdInfo(adInfo))
        }
    }

    /**
     * Ads of type All match either requested type, and the result is a new list.
     */
    @JvmStatic
    fun filterAds(
        type: HouseAdType,
        studyObjectId: String,
        isOnTop: Boolean): ArrayList<HouseAdInfo> =
            ArrayList(houseAds.filter {
                   (it.type == type || it.type == HouseAdType.All)
                && it.studyObjectIds.contains(studyObjectId)
                && it.isOnTop == isOnTop
            })

    fun showAlerts(activity: AppCompatActivity) {
        val ads = houseAds
            .filter {
                (it.type == HouseAdType.Alert || it.type == HouseAdType.All)
            }
            .toList()

        if (ads.isEmpty()) return

        val dialog = HouseAdDialogFragment()
        dialog.houseAd = AppKitUtils.pickRandom(ads)
        dialog.showDialog(activity.supportFragmentManager)
    }
}
