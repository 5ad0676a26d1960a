/*
 * Shows the splash screen while an external collaborator initializes, then either finishes or
 * moves on to the study screen. onCreate registers a delegate and starts initialization. A
 * successful onInit runs the age-selection check, may fetch remote data, and then either loads a
 * splash interstitial or, after one second, asks the collaborator to notify. A successful
 * onNotify, a closed or failed ad, or a missing ad service opens the study Activity. adShown is
 * set when the ad opens and decides whether the loading views and the splash transition are used
 * on the way out.
 */
package jp.co.renmeto.quiz_kit.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaboratorDelegate
import jp.co.renmeto.quiz_kit.feature.JhModeFeature
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationRouter
import jp.co.renmeto.quiz_kit.service.PushNotificationProcessService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * スプラッシュ処理をするActivityクラス
 */
class SplashActivity : AdActivity() {
    /**
     * 広告サービス
     */
    private var adService: AdService? = null

    /**
     * 広告を表示したかどうか
     */
    private var adShown = false

    init {
        Handler()
    }

    /**
     * [SplashActivity]が最初に作成される時、呼ばれます。
     *
     * @param savedInstanceState 以前のアクティビティのインスタンスの状態
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to be called before setContentView; the window then runs
        // full-screen without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE) // タイトルを非表示
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) // フルスクリーンにする
        setContentView(R.layout.qk_splash) // qk_splash.xmlを利用する
        // ローカル通知のIntentハンドリング
        LocalNotificationRouter.handleIntent(intent)
        // A push notification's extras arrive on the launch intent; the study screen shows its alert.
        QuizApplication.application.pushNotificationProcessService = PushNotificationProcessService(this, intent)
        // The local notification service may be null; in that case its start handling is skipped.
        QuizApplication.application.localNotificationService?.onApplicationStart(this)
        // Both calls look up views in qk_splash, so they have to follow setContentView.
        showVersionName()
        setLoadingVisibility(View.VISIBLE)
        // The delegate is set before initialization starts below, so onInit and onNotify reach
        // this Activity.
        QuizApplication.application.externalCollaborator.setDelegate(object : ExternalCollaboratorDelegate {
            override fun onInit(collaborator: ExternalCollaborator, success: Boolean) {
                if (success) {
                    // Runs on the main thread, as do the UI calls after delay(1000).
                    GlobalScope.launch(Dispatchers.Main) {
                        setLoadingVisibility(View.INVISIBLE)
                        // A false result from the age check finishes the splash and stops here.
                        // The loading views stay hidden during the check and are shown again
                        // afterward.
                        if (!JhModeFeature.showAgeSelection(this@SplashActivity)) {
                            finish()
                            return@launch
                        }
                        setLoadingVisibility(View.VISIBLE)
                        val service = QuizApplication.application.idService
                        // The remote fetch runs only when the ID service reports that it should.
                        if (service.isCallFetchRemote()) {
                            service.fetchRemote(this@SplashActivity)
                        }
                        // スプラッシュインタースティシャル広告を表示するかどうか
                        if (QuizEnvironment.getInstance().adManager.splashInterstitialAdSpot.adEnabled) {
                            // When the ad is enabled, navigation continues through the ad listener
                            // instead of the collaborator's notification.
                            loadSplashAd()
                        } else {
                            // delay suspends without blocking the main thread, so the loading
                            // views stay visible for one second before the notify call with false.
                            delay(1000)
                            QuizApplication.application.externalCollaborator.notifyExternalCollborater(
                                applicationContext,
                                this@SplashActivity,
                                false
                            )
                        }
                    }
                } else {
                    // A failed initialization closes the splash without opening any other screen.
                    finish()
                }
            }

            // Success opens the study screen, and the splash finishes either way, so a failed
            // notify simply closes it.
            override fun onNotify(collaborator: ExternalCollaborator, success: Boolean) {
                if (success) {
                    startStudyActivity()
                }
                finish()
            }
        })
        QuizApplication.application.externalCollaborator.run {
            // onCreateAtSplash runs before initialization, and the result of initialization comes
            // back through onInit above.
            onCreateAtSplash(applicationContext, this@SplashActivity)
            initExternalCollborater(applicationContext, this@SplashActivity)
        }
    }

    /**
     * [SplashActivity]が中断された時、呼ばれます。
     */
    override fun onPause() {
        // This pauses the ad first. An ad that was requested but neither loaded nor failed by now
        // is dropped, and the splash finishes without opening the study screen. With no ad service
        // the comparison sees null rather than false, so nothing happens.
        adService?.onPause(this)
        if (adService?.adLoadOrErrorEventOccured == false) {
            // ロード指定したのにロード完了、もしくはロード失敗しなかった時
            releaseAd()
            finish()
        }
        super.onPause()
    }

    /**
     * 広告をリリースします
     */
    private fun releaseAd() {
        // Repeated calls are harmless: after the first release adService is null and later calls
        // return here.
        if (adService == null) return
        adService?.adListener = null
        adService?.onDestroy(this)
        // With adService set to null, onPause's load check no longer matches, so a released ad
        // cannot cause a second finish.
        adService = null
    }

    /**
     * 利用中のアプリのバージョン名を表示します。
     */
    fun showVersionName() {
        val versionName = findViewById<View>(R.id.qk_splash_version_name) as TextView
        versionName.text =
            QuizEnvironment.getInstance().applicationInformation.getHumanReadbleVersionName(this, "Version")
    }

    /**
     * スプラッシュインタースティシャル広告をロードします。
     */
    fun loadSplashAd() {
        // 表示するスポットを取得
        adService = QuizEnvironment.getInstance().adManager.splashInterstitialAdSpot.createAdService(this)
        // createAdService can return null; then the study screen opens at once, as if no ad were
        // configured.
        if (adService == null) {
            // nullの場合は即時終了
            startStudyActivity()
            finish()
            return
        }
        adService?.adListener = object : AdListener {
            // A successful load needs no action here; only failure, opening and closing are
            // handled.
            override fun onAdLoaded() {}

            override fun onAdFailedToLoad(code: Int, errorDescription: String) {
                // ロード失敗時
                releaseAd()
                // StudyActivityに遷移
                startStudyActivity()
                finish()
            }

            // Once the ad opens, a plain black view replaces the splash layout and adShown is set.
            override fun onAdOpened() {
                setLoadingVisibility(View.INVISIBLE)
                setBlackBackground()
                adShown = true
            }

            override fun onAdClosed() {
                // 広告を閉じた時
                releaseAd()

                startStudyActivity()
                finish()
            }
        }
        // スプラッシュ広告ロード
        adService?.load(this)
    }

    /**
     * Loading画面の表示/非表示を切り替えます。
     *
     * @param visibility 表示モード
     */
    private fun setLoadingVisibility(visibility: Int) {
        findViewById<View>(R.id.qk_splash_loading).visibility = visibility
        findViewById<View>(R.id.qk_splash_progress).visibility = visibility
    }

    /**
     * 黒背景を表示
     */
    private fun setBlackBackground() {
        val v = View(this)
        v.setBackgroundColor(Color.BLACK)
        // -1 is MATCH_PARENT for width and height, so the black view fills the window.
        setContentView(v, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * [StudyActivity]を起動します。
     */
    private fun startStudyActivity() {
        // The call is skipped once adShown is true, because setBlackBackground has replaced the
        // layout that holds the loading views.
        if (!adShown)
            setLoadingVisibility(View.VISIBLE)
        // The study Activity class comes from the configured app type rather than a fixed class.
        val intent = Intent(application, QuizEnvironment.getInstance().applicationInformation.appType.studyActivityClass())
        startActivity(intent)
        if (!adShown)
            // The splash fade transition is used only when no ad was shown.
            overridePendingTransition(R.anim.qk_splash_in, R.anim.qk_splash_out)
    }
}
