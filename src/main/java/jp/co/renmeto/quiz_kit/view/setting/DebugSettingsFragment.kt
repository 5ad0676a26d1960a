/*
 * Builds a debug preference screen from three groups, which createPreferences adds in this order:
 * a general category, a category with one entry per longest-question set, and an optional category
 * supplied by the configured app type. The general entries open a prefilled ad test-ID form
 * through HomeNavigator.openUrl, show a text report of screen metrics, memory use and enabled ad
 * spots, open the AdMob mediation test suite, force a crash, or show the Firebase Remote Config
 * values. Each text report goes through showTextScreen, which passes a title, a body and an
 * optional image to TextActivity as intent extras.
 */
package jp.co.renmeto.quiz_kit.view.setting

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Debug
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import app.AppSettings
import app.HomeNavigator
import display.Navigator
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.DebugLongestQuestionsFeature
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.model.feature.LongestQuestionsInfo
import jp.co.renmeto.quiz_kit.model.study.SpecifiedQuiz
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import quiz.startQuiz
import util.AudioPathResolver
import util.HelpDialogHelper

/**
 *【関連する処理】
 *@see BaseSettingsFragment.createPreferences
 *
 *【処理概要】
 * デバッグ用の設定画面を開く
 */
class DebugSettingsFragment : BaseSettingsFragment() {

    /**
     * Coroutine scope on the main dispatcher. Only the test-ID click uses it, so the advertising
     * info lookup finishes before the URL is opened, and the UI calls inside it stay on the main
     * thread.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Rebuilt on every read, so each click on the DebugInformation entry reports current values.
     * Sections are joined in the order screen, memory, then ads. It needs an attached activity,
     * because requireActivity throws without one.
     */
    private val debugInfo: String
        get() {
            var info = ""

            //画面情報を設定
            var screenInformation = "【ScreenInformation】\n"

            //value-distributionの設定
            screenInformation += "values-distribution:" + resources.getString(R.string.qk_values_distribution_check_string) + "\n"

            //value-distributionの設定
            screenInformation += "values-distribution-with-h700dp:" + resources.getString(R.string.qk_values_distribution_check_string_with_h700dp) + "\n"

            val display = requireActivity().windowManager
            val size = Navigator.applicationFrame(display)
            screenInformation += "applicationFrame(${size.x},${size.y})\n"
            // Each raw pixel value is followed in parentheses by that value divided by density.
            // For example, a width of 1080 at density 3 shows 360 in the parentheses.
            screenInformation += "width=${AudioPathResolver.screenWidth()}(${AudioPathResolver.screenWidth() / AudioPathResolver.density()}), height=${AudioPathResolver.screenHeight()}(${AudioPathResolver.screenHeight() / AudioPathResolver.density()}) density=${AudioPathResolver.density()}, scale_factor(${AudioPathResolver.scaleFactorX()},${AudioPathResolver.scaleFactorY()}),dip_scale_factor(${AudioPathResolver.dipScaleFactorX()},${AudioPathResolver.dipScaleFactorY()})\n"
            screenInformation += "screenSize=${getString(R.string.qk_debug_screen_size)}, isSmall=${AudioPathResolver.isSmall()} fitP(20)=${AudioPathResolver.fitP(20)}\n"

            //メモリ情報を設定
            info += screenInformation

            val activityManager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            // getMemoryInfo fills the passed MemoryInfo in place, so its fields can only be read
            // after this call.
            activityManager.getMemoryInfo(memoryInfo)

            var memoryStats = ""

            // availMem, lowMemory and threshold describe the whole device, not the app's own heaps
            // reported further down.
            val availableBytesInt = memoryInfo.availMem
            val isLowMemoryBool = memoryInfo.lowMemory
            val thresholdInt = memoryInfo.threshold
            memoryStats += "【リナックスヒープ】\n"
            // Each byte count appears twice: once formatted by HelpDialogHelper.formatBytes and
            // once as the raw number in parentheses.
            memoryStats += "空きサイズ:${HelpDialogHelper.formatBytes(availableBytesInt)}($availableBytesInt)\n"
            memoryStats += "低メモリ?:${isLowMemoryBool}\n"
            memoryStats += "低メモリまでのメモリ:${HelpDialogHelper.formatBytes(thresholdInt)}(${thresholdInt}))\n"

            memoryStats += "\n"

            val nativeAllocatedSizeInt = Debug.getNativeHeapAllocatedSize()
            memoryStats += "【ネイティブヒープ】\n"
            memoryStats += "利用サイズ:${HelpDialogHelper.formatBytes(nativeAllocatedSizeInt)}(${nativeAllocatedSizeInt})\n"

            memoryStats += "\n"

            val runtime = Runtime.getRuntime()
            // Used Java heap is the allocated heap minus its free part. For example, totalMemory
            // of 64 MB with 16 MB free gives 48 MB. maxMemory is the upper limit the heap may grow
            // to.
            val javaAllocatedSizeInt = runtime.totalMemory() - runtime.freeMemory()
            val javaMaxSizeInt = runtime.maxMemory()
            memoryStats += "【Javaヒープ】\n"
            memoryStats += "利用サイズ:${HelpDialogHelper.formatBytes(javaAllocatedSizeInt)}(${javaAllocatedSizeInt})\n"
            memoryStats += "最大サイズ:${HelpDialogHelper.formatBytes(javaMaxSizeInt)}(${javaMaxSizeInt})\n"

            memoryStats += "【アプリケーションヒープ(ネイティブヒープ＋Javaヒープ】\n"
            // Native and Java usage are added together, so 20 MB native plus 48 MB Java reports 68
            // MB.
            val applicationAllocatedSizeInt = nativeAllocatedSizeInt + javaAllocatedSizeInt
            memoryStats += "利用サイズ:${HelpDialogHelper.formatBytes(applicationAllocatedSizeInt)}($applicationAllocatedSizeInt)\n"

            info += memoryStats

            //現状のAdSpot情報を表示する
            run {
                // Wrapped in run so that adsInformation and spotIdList stay local to the ads
                // section.
                var adsInformation = ""
                adsInformation += "【AdSettings】\n"

                adsInformation += "広告設定\n"

                //登録済みのネットワークの一覧を取得し、表示する
                adsInformation += "登録ネットワーク\n"
                // Lists the name of every network in Ad.adNetworks, one per line.
                for (adNetwork in Ad.adNetworks) {
                    adsInformation += adNetwork.name + "\n"
                }

                //SpotIDの一覧を取得し、表示する
                val spotIdList = mutableMapOf<String, AdSpot>()
                if (AppSettings.adManager().splashInterstitialAdSpot.enabled) {
                    spotIdList["SplashInterstitial"] = AppSettings.adManager().splashInterstitialAdSpot
                }
                if (AppSettings.adManager().challengeResultBannerAdSpot.enabled) {
                    spotIdList["ChallengeResultBanner"] = AppSettings.adManager().challengeResultBannerAdSpot
                }
                if (AppSettings.adManager().footerBannerAdSpot.enabled) {
                    spotIdList["FooterBanner"] = AppSettings.adManager().footerBannerAdSpot
                }
                if (AppSettings.adManager().moreAppsBannerAdSpot.enabled) {
                    spotIdList["MoreAppsBanner"] = AppSettings.adManager().moreAppsBannerAdSpot
                }

                if (AppSettings.adManager().subjectMoreAppsBannerAdSpot.enabled) {
                    spotIdList["SubjectMoreAppsBanner"] = AppSettings.adManager().subjectMoreAppsBannerAdSpot
                }
                if (AppSettings.adManager().movieRewardAdSpot.enabled) {
                    spotIdList["MovieReward"] = AppSettings.adManager().movieRewardAdSpot
                }
                if (AppSettings.adManager().nextWallAdSpot.enabled) {
                    spotIdList["NextWall"] = AppSettings.adManager().nextWallAdSpot
                }
                if (AppSettings.adManager().retryWallAdSpot.enabled) {
                    spotIdList["RetryWall"] = AppSettings.adManager().retryWallAdSpot
                }

                if (AppSettings.adManager().menuCellNative.enabled) {
                    spotIdList["MenuCellNative"] = AppSettings.adManager().menuCellNative
                }
                if (AppSettings.adManager().menuCell2Native.enabled) {
                    spotIdList["MenuCell2Native"] = AppSettings.adManager().menuCell2Native
                }
                if (AppSettings.adManager().finishInterstitialAdSpot.enabled) {
                    spotIdList["FinishInterstitial"] = AppSettings.adManager().finishInterstitialAdSpot
                }



                // The release list prints each AdSpot through its string conversion. The debug
                // list below prints only its testSpotID, for the same keys in the same order.
                adsInformation += "◇SpotIds(Release)\n"
                for (spotIdItem in spotIdList) {
                    adsInformation += "${spotIdItem.key}:${spotIdItem.value}\n"
                }

                adsInformation += "◇SpotIds(Debug)\n"
                for (spotIdItem in spotIdList) {
                    adsInformation += "${spotIdItem.key}:${spotIdItem.value.testSpotID}\n"
                }

                info += adsInformation
            }

            return info
        }

    private fun createGeneralSettings(root: PreferenceScreen) {
        val generalSettingCategory = PreferenceCategory(root.context)
        generalSettingCategory.title = "一般"
        root.addPreference(generalSettingCategory)

        val registerAdMobTestIdScreen = preferenceManager.createPreferenceScreen(root.context)
        registerAdMobTestIdScreen.title = "RegisterAdMobTestID"
        // A click launches a coroutine and returns true at once, so the click counts as handled
        // before the form is opened.
        registerAdMobTestIdScreen.setOnPreferenceClickListener {
            // AdMobテストID登録画面を開く
            mainScope.launch {
                // Runs inside the coroutine on the main dispatcher. Its result goes into the form
                // URL together with the OS version and the device model.
                val adId = AppSettings.adManager().getAdvertisingInfo(registerAdMobTestIdScreen.context)
                val osVersion = android.os.Build.VERSION.RELEASE ?: ""
                // Joins four Build fields with slashes, in the form
                // brand/manufacturer/model/product.
                val modelName = android.os.Build.BRAND + "/" + android.os.Build.MANUFACTURER + "/" + android.os.Build.MODEL + "/" + android.os.Build.PRODUCT
                val url = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=pp_url&entry.1047257159=$adId&entry.1415270752=android&entry.1290446800=$osVersion&entry.312223428=$modelName"
                HomeNavigator.openUrl(registerAdMobTestIdScreen.context, url)
            }
            true
        }
        generalSettingCategory.addPreference(registerAdMobTestIdScreen)

        val debugInfoScreen = preferenceManager.createPreferenceScreen(root.context)
        debugInfoScreen.title = "DebugInformation"
        debugInfoScreen.setOnPreferenceClickListener {
            // debugInfo is evaluated here, at click time, and shown with a test drawable as the
            // image.
            showTextScreen("デバッグ情報", debugInfo, R.drawable.drawable_test)
            true
        }
        generalSettingCategory.addPreference(debugInfoScreen)

        val mediationTestSuiteScreen = preferenceManager.createPreferenceScreen(root.context)
        mediationTestSuiteScreen.title = "AdMobMediationTestSuite"
        mediationTestSuiteScreen.setOnPreferenceClickListener {
            // activity is null once the fragment is detached. In that case the click is still
            // consumed, but nothing opens.
            val activityContext = activity
            if (activityContext != null) {
                AppSettings.adManager().openAdMobMediationTestSuite(activityContext)
            }
            true
        }
        generalSettingCategory.addPreference(mediationTestSuiteScreen)

        val crashScreen = preferenceManager.createPreferenceScreen(root.context)
        crashScreen.title = "強制クラッシュ"
        crashScreen.setOnPreferenceClickListener {
            // Never returns normally. The exception thrown from the click listener on the main
            // thread is uncaught, so it ends the app.
            throw RuntimeException("Test Crash")
        }
        generalSettingCategory.addPreference(crashScreen)


        val remoteConfigScreen = preferenceManager.createPreferenceScreen(root.context)
        remoteConfigScreen.title = "FirebaseRemoteConfig"
        val context = remoteConfigScreen.context
        // Read once while the screen is built, so the summary does not change if the flag changes
        // while the screen is open.
        val enabled = FirebaseRemoteConfigFeature.enabled(context)
        remoteConfigScreen.summary = if (enabled) "有効状態:enabled" else "有効状態:disabled"
        remoteConfigScreen.setOnPreferenceClickListener {
            // Passing 0 as imageId makes showTextScreen leave out the image extra.
            showTextScreen("FirebaseRemoteConfig", FirebaseRemoteConfigFeature.values.toString(), 0)
            true
        }
        generalSettingCategory.addPreference(remoteConfigScreen)


    }

    private fun createLongestQuestionSettings(root: PreferenceScreen) {
        val longestQuestionCategory = PreferenceCategory(root.context)
        longestQuestionCategory.title = "最長問題確認"
        root.addPreference(longestQuestionCategory)


        // Starts a quiz made from the chosen set's questionPaths through
        // SpecifiedQuiz.makeSpecifiedQuizFrom and consumes the click.
        fun onLongestQuestionClick(longQuestionScreen: PreferenceScreen, longestQuestionsInfo: LongestQuestionsInfo, preference: Preference): Boolean {
            // 最長問題を指定してクイズを開始する
            val context = longQuestionScreen.context
            startQuiz(context, SpecifiedQuiz.makeSpecifiedQuizFrom(longestQuestionsInfo.questionPaths))
            return true
        }

        // Adds one entry per loaded set, titled with its name. An empty list leaves the category
        // with only its header. Each listener captures the item and screen of its own loop pass.
        val longestQuestionsList = DebugLongestQuestionsFeature.loadLongestQuestions(requireContext())
        for (longQuestionItem in longestQuestionsList) {
            val longQuestionScreen = preferenceManager.createPreferenceScreen(root.context)
            longQuestionScreen.title = longQuestionItem.name
            longQuestionScreen.setOnPreferenceClickListener {
                onLongestQuestionClick(longQuestionScreen, longQuestionItem, it)
            }
            longestQuestionCategory.addPreference(longQuestionScreen)
        }
    }

    /**
     * Extras are passed under fully qualified string keys, and the receiver must read them under
     * the same keys. An imageId of 0 means no image, so the image extra is only added for nonzero
     * resource ids.
     */
    private fun showTextScreen(title: String, text: String, imageId: Int = 0) {
        val textActivityIntent = Intent(activity, TextActivity::class.java)
        textActivityIntent.putExtra("jp.co.renmeto.quiz_kit.activity.common.activity.TextActivity.title", title)
        textActivityIntent.putExtra("jp.co.renmeto.quiz_kit.activity.common.activity.TextActivity.text", text)
        if (imageId != 0) {
            textActivityIntent.putExtra("jp.co.renmeto.quiz_kit.activity.common.activity.TextActivity.image_id", imageId)
        }
        startActivity(textActivityIntent)
    }


    /**
     * Categories appear in call order: general first, then longest questions, then any app-type
     * category.
     */
    override fun createPreferences(root: PreferenceScreen) {
        //一般設定を作成する
        createGeneralSettings(root)

        //最長問題確認機能を作成する
        createLongestQuestionSettings(root)


        //アプリ種別ごとの設定を作成する
        val debugSettings: PreferenceCategory? = AppSettings.appConfig().appType.createDebugSettings(this, root)
        // A null result from createDebugSettings adds no category.
        if (debugSettings != null) root.addPreference(debugSettings)
    }
}
