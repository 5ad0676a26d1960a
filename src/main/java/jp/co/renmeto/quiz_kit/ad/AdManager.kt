package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.content.Context
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import jp.co.renmeto.quiz_kit.util.U

abstract class AdManager ( protected val context : Context ) {

    init {
        // Runs from the base constructor, so an override of resetAdSpot executes before the
        // subclass's own properties are initialized and must not read them.
        resetAdSpot()
    }

    protected open fun resetAdSpot() {
        splashInterstitialAdSpot = AdSpot.nullAdSpot

        moreAppsBannerAdSpot = AdSpot.nullAdSpot
        footerBannerAdSpot = AdSpot.nullAdSpot
        challengeResultBannerAdSpot = AdSpot.nullAdSpot
        challengeResult2BannerAdSpot = AdSpot.nullAdSpot

        nextWallAdSpot = AdSpot.nullAdSpot
        // Built from nextWallAdSpot, so that spot has to be assigned first; a subclass that
        // replaces the spot must rebuild this action too.
        nextWallAction = ActionWithWallAd(nextWallAdSpot,0,0)

        retryWallAdSpot = AdSpot.nullAdSpot
        // Same ordering rule as nextWallAction, tied to retryWallAdSpot.
        retryWallAction = ActionWithWallAd(retryWallAdSpot,0,0)

        finishInterstitialAdSpot = AdSpot.nullAdSpot

        movieRewardAdSpot = AdSpot.nullAdSpot

        menuCellNative = AdSpot.nullAdSpot
        menuCell2Native = AdSpot.nullAdSpot
    }

    /**
     * Does nothing by default; subclasses override it to switch ad spots by mode.
     */
    open fun setNormalOrJHModeAd(context: Context, jhModeEnabled: Boolean) {
    }

    fun createAdSpot(targetActivityClass: Class<out Activity>, location: String, type : AdType) : AdSpot {
        // Resolves the spot name from a string resource named after the location and ad type
        val id = "qk_ad_spot_%s_%s".format(location, type.lowerRomajiValue)
        val name = context.getString(U.UI.getStringId(id))
        return Ad.registerAdSpot(targetActivityClass,name,type)
    }

    fun enabled() : Boolean {
        return Ad.enabled
    }

    lateinit var splashInterstitialAdSpot : AdSpot

    lateinit var moreAppsBannerAdSpot : AdSpot

    lateinit var footerBannerAdSpot: AdSpot

    lateinit var challengeResultBannerAdSpot: AdSpot

    lateinit var challengeResult2BannerAdSpot: AdSpot

    // NextAction に伴って出すインタースティシャル
    lateinit var nextWallAdSpot: AdSpot
    lateinit var nextWallAction: ActionWithWallAd

    // RetryAction に伴って出すインタースティシャル
    lateinit var retryWallAdSpot: AdSpot
    lateinit var retryWallAction: ActionWithWallAd

    lateinit var finishInterstitialAdSpot: AdSpot

    // リワードムービー
    lateinit var movieRewardAdSpot: AdSpot

    lateinit var menuCellNative: AdSpot

    lateinit var menuCell2Native: AdSpot
}
