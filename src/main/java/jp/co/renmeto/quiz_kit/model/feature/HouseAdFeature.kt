/*
 * In-house ad list: init fills it from a string-array resource, leaving out this app itself.
 * enabled is true when the list is not empty, and app picks one entry at random. Run init first;
 * until then the list is empty.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import util.Navigator

import app.AppSettings

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AppHouseAd
import jp.co.renmeto.quiz_kit.ad.HouseAd

import ui.HelpDialogHelper

/**
 * 自社アプリ広告機能
 */
object HouseAdFeature {

    /**
     * 広告になるアプリ群
     */
    private var appHouseAds: ArrayList<AppHouseAd> = ArrayList()

    /**
     * appHouseAds を初期化する
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun init(context: Context) {
        // When ads are hidden the list stays empty, so enabled is false.
        if ( Navigator.shouldHideAds() ) {
            return
        }
        // Each call adds to the list without clearing it, so calling init twice adds every entry
        // again.
        for (ad in context.resources.getStringArray(R.array.qk_feature_house_ad)) {
            val appHouseAd = AppHouseAd.createFrom(context, ad)
            // Leaves out the entry whose ID is this app's bundle ID, so the app never advertises
            // itself.
            if (appHouseAd.id != AppSettings.appConfig().bundleID) {
                (appHouseAds as ArrayList<HouseAd>).add(appHouseAd)
            }
        }
    }

    /**
     * app draws from this list with HelpDialogHelper's shared Random. On an empty list random()
     * throws, so check enabled before app.
     */
    private val apps: List<AppHouseAd>
        get() = appHouseAds

    /**
     * ランダムで表示する広告を取得する
     */
    val app: AppHouseAd
        get() = apps.random(HelpDialogHelper.sharedRandom())

    /**
     * アプリ広告機能が有効かどうかの取得
     * @return 表示するアプリがないときは広告が出ないからfalseを返す
     */
    val enabled: Boolean
        get() {
            // Example: one app left after init gives count 1, so true.
            return when (apps.count()) {
                0 -> false
                else -> true
            }
        }
}
