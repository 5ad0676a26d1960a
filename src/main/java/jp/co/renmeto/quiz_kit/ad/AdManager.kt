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
        SplashInterstitialAdSpot = AdSpot.nullAdSpot

        MoreAppsBannerAdSpot = AdSpot.nullAdSpot
        FooterBannerAdSpot = AdSpot.nullAdSpot
        ChallengeResultBannerAdSpot = AdSpot.nullAdSpot
        ChallengeResult2BannerAdSpot = AdSpot.nullAdSpot

        NextWallAdSpot = AdSpot.nullAdSpot
        // Built from NextWallAdSpot, so that spot has to be assigned first; a subclass that
        // replaces the spot must rebuild this action too.
        NextWallAction = ActionWithWallAd(NextWallAdSpot,0,0)

        RetryWallAdSpot = AdSpot.nullAdSpot
        // Same ordering rule as NextWallAction, tied to RetryWallAdSpot.
        RetryWallAction = ActionWithWallAd(RetryWallAdSpot,0,0)

        FinishInterstitialAdSpot = AdSpot.nullAdSpot

        MovieRewardAdSpot = AdSpot.nullAdSpot

        MenuCellNative = AdSpot.nullAdSpot
        MenuCell2Native = AdSpot.nullAdSpot
    }

    /**
     * Does nothing by default; subclasses override it to switch ad spots by mode.
     */
    open fun setNormalOrJHModeAd(context: Context, jhModeEnabled: Boolean) {
    }

    fun createAdSpot(targetActivityClass: Class<out Activity>, location: String, type : AdType) : AdSpot {
        // Resolves the spot name from a string resource named after the location and ad type
        val id = "qk_ad_spot_%s_%s".format(location, type.lowerRomajiValue)
        val name = context.getString(U.UI.d(id))
        return Ad.registerAdSpot(targetActivityClass,name,type)
    }

    fun enabled() : Boolean {
        return Ad.enabled
    }

    lateinit var SplashInterstitialAdSpot : AdSpot

    lateinit var MoreAppsBannerAdSpot : AdSpot

    lateinit var FooterBannerAdSpot: AdSpot

    lateinit var ChallengeResultBannerAdSpot: AdSpot

    lateinit var ChallengeResult2BannerAdSpot: AdSpot

    // NextAction に伴って出すインタースティシャル
    lateinit var NextWallAdSpot: AdSpot
    lateinit var NextWallAction: ActionWithWallAd

    // RetryAction に伴って出すインタースティシャル
    lateinit var RetryWallAdSpot: AdSpot
    lateinit var RetryWallAction: ActionWithWallAd

    lateinit var FinishInterstitialAdSpot: AdSpot

    // リワードムービー
    lateinit var MovieRewardAdSpot: AdSpot

    lateinit var MenuCellNative: AdSpot

    lateinit var MenuCell2Native: AdSpot
}
