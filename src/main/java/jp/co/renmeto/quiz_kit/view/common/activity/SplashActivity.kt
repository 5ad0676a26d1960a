/*
 * Shows a splash screen with the version name and a loading indicator, then either shows a startup
 * ad or waits one second before opening the study activity. onCreate sets up audio paths, screen
 * logging, health-check and StudyCast state, then launches a main-thread coroutine that may fetch
 * remote config and then picks the ad path or the delay path. loadAd attaches a listener whose
 * close and failure callbacks both release the supplier and then navigate. onPause ends the screen
 * if the ad has not yet reported a load or an error. goToStudyActivity blacks out the screen,
 * starts the study activity and finishes this one shortly after.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import audio.AudioPathResolver
import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ScreenLogHelper
import navigation.Navigator
import settings.AppSettings

class SplashActivity : AdActivity() {

    /**
     * Set by loadAd and cleared by destroyAdSupplier, so a non-null value means an ad is pending
     * or showing.
     */
    private var adSupplier: AdSupplier? = null
    /**
     * Cleared when the launch intent brought new StudyCast connection info, so that launch goes
     * straight to the study screen with no ad.
     */
    private var adAllowed = true
    /**
     * Runs on the main dispatcher, so the view calls inside the launched block run on the UI
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qk_splash)

        if (Navigator.isOption) {
            AudioPathResolver.setUp(this)
        }

        ScreenLogHelper.init(intent)

        QuizApplication.instance().healthCheckLifeCycleHandler.onApplicationStart(this)

        // True only when the StudyCast feature is enabled and the launch intent produced a new
        // connection info set.
        val launchingByStudyCast =
            if (StudyCastConnectionFeature.enabled(this)) {
                StudyCastConnectionFeature.setStudyConnectionInfoFromLaunchIntent(intent)
                StudyCastConnectionFeature.newConnectionInfoSet
            } else false

        if (launchingByStudyCast)
            adAllowed = false

        showVersionName()
        setLoadingVisibility(View.VISIBLE)

        scope.launch {
            setLoadingVisibility(View.VISIBLE)

            val remoteConfigService = QuizApplication.instance().idService
            // The remote fetch happens before the ad spot settings are read below.
            if (remoteConfigService.isCallFetchRemote()) {
                remoteConfigService.fetchRemote(this@SplashActivity)
            }

            // The ad path is taken only when ads are allowed and either the app-open spot or the
            // splash interstitial spot has adEnabled set.
            if (adAllowed &&
                (AppSettings.adManager().appOpenAdSpot.adEnabled
                        ||
                    AppSettings.adManager().splashInterstitialAdSpot.adEnabled)
            ) {

                loadAd()

            } else {
                delay(1000)
                withContext(Dispatchers.Main) {
                    goToStudyActivity()
                }
            }
        }


        val studyLifecycleHandler = QuizApplication.instance().studyLifecycleHandler
        studyLifecycleHandler.onCreateAtSplash(applicationContext, this)

    }


    override fun onPause() {
        adSupplier?.onPause(this)

        // If the activity pauses before the supplier reports a load or an error (the flag is
        // exactly false), the ad is dropped and the splash finishes without navigating.
        adSupplier?.let {
            if (it.adLoadOrErrorEventOccurred == false) {
                destroyAdSupplier()
                finish()
            }
        }

        super.onPause()
    }


    private fun loadAd() {

        val spotSettings = AppSettings.adManager()
        // This checks enabled, not the adEnabled checked in onCreate. For example, with the
        // app-open spot not enabled but interstitial adEnabled, an interstitial service is
        // created.
        adSupplier = when {
            spotSettings.appOpenAdSpot.enabled ->
                spotSettings.appOpenAd
            else
                -> spotSettings.splashInterstitialAdSpot.createAdService(this)
        }

        // With no supplier available, navigation happens at once.
        if (adSupplier == null) {
            goToStudyActivity()
            return
        }

        adSupplier?.setAdListener(object : AdListener {
            override fun onAdLoaded() {

            }

            override fun onAdClosed() {
                destroyAdSupplier()
                goToStudyActivity()
            }

            override fun onAdOpened() {

                // For interstitials the splash layout is replaced by black behind the ad. The
                // loading views are hidden in both cases.
                if (!AppSettings.adManager().appOpenAdSpot.enabled) {
                    showBlackScreen()
                }
                setLoadingVisibility(View.INVISIBLE)
            }

            override fun onAdFailedToLoad(errorCode: Int, message: String) {
                destroyAdSupplier()
                goToStudyActivity()
            }
        })

        adSupplier?.load(this)

    }


    private fun destroyAdSupplier() {
        // Returns when already released, so the close and failure callbacks can both call this
        // without a second onDestroy.
        adSupplier ?: return

        // The listener is detached first, so the destroyed supplier sends no further callbacks
        // into this activity.
        adSupplier?.setAdListener(null)
        adSupplier?.onDestroy(this)
        adSupplier = null
    }


    /**
     * Replaces the whole content with a black view. After this the loading views no longer exist,
     * which setLoadingVisibility tolerates through its null-safe calls.
     */
    private fun showBlackScreen() {
        val view = View(this)
        view.setBackgroundColor(Color.BLACK)
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }


    /**
     * Both views are looked up on every call, and a missing view is skipped.
     */
    private fun setLoadingVisibility(visibility: Int) {
        findViewById<View>(R.id.qk_splash_loading)?.visibility = visibility
        findViewById<View>(R.id.qk_splash_progress)?.visibility = visibility
    }


    private fun showVersionName() {
        val view = findViewById<TextView>(R.id.qk_splash_version_name)
        val vn = AppSettings.appConfig().getHumanReadbleVersionName(this, "Version")
        view.text = vn
    }


    private fun goToStudyActivity() {
        // Blacking out first keeps the splash layout from showing during the transition.
        showBlackScreen()

        val intent = Intent(
            application,
            AppSettings.appConfig().appType.studyActivityClass()
        )
        startActivity(intent)

        // startActivity の後、少し遅らせて自身を閉じる
        val splashActivity = this
        // Posting to the main looper runs finish only after the current callback returns.
        Handler(Looper.getMainLooper()).postDelayed({
            splashActivity.finish()
        }, 1L)
    }
}
