/*
 * An abstract activity for the question screens that, when a subclass reports isTopLevel as true,
 * turns the toolbar's navigation icon into a settings button that opens StarMenuDialog. On such
 * screens, when the finish-interstitial flag is on, Back shows FinishInterstitialDialog instead of
 * closing the screen. The interstitial shows progress read from QuizEnvironment's model, an
 * optional web banner, a share button and a button that finishes the host activity. The star menu
 * inflates one layout and either wires or hides each button according to boolean resources or
 * feature checks. The sound menu item toggles GR's sound state, and invalidateOptionsMenu lets
 * onPrepareOptionsMenu redraw the matching icon.
 */
package jp.co.renmeto.quiz_kit.activity

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.util.Locale
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.AppNavigator
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.FaqFeature
import jp.co.renmeto.quiz_kit.feature.ResultSoundChecker
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.util.U

/**
 * 出題画面で表示するActionBar付きのActivity
 */
abstract class BaseStudyActivity : CommonActivity() {

    /**
     * Backキーで表示する終了時のダイアログ
     */
    class FinishInterstitialDialog : DialogFragment() {
        /**
         * Builds a plain Dialog with the qk_finish_interstitial style rather than an AlertDialog;
         * context!! requires the fragment to be attached when the dialog is created.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return Dialog(context!!, R.style.qk_finish_interstitial)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            // The dialog exists by this point because onCreateDialog has already run, so its
            // window attributes can be changed here.
            val dialog = dialog!!
            dialog.setCanceledOnTouchOutside(false)

            // With no window, touch-outside cancelling stays disabled but the full-screen dim is
            // skipped.
            val window = dialog.window ?: return
            val attrs = window.attributes
            // A dim amount of 1 combined with FLAG_DIM_BEHIND fully darkens whatever is behind the
            // dialog.
            attrs.dimAmount = 1f
            // Plain assignment replaces any flags the window already had instead of adding to
            // them.
            attrs.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // Assigning the attributes back to the window is what applies the changed values.
            window.attributes = attrs
        }

        /**
         * The inflater parameter is shadowed by one built from the activity, and each setup call
         * then fills or hides its own section of the inflated layout.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val inflater = LayoutInflater.from(activity)
            val view: ViewGroup = inflater.inflate(R.layout.qk_finish_interstitial, null) as ViewGroup

            setupProgress(view)
            setupAd(view)
            setupRecommendButton(view)
            setupCloseButton(view)

            return view
        }

        /**
         * 進捗を設定
         */
        private fun setupProgress(view: ViewGroup) {
            val application = QuizEnvironment.instance.applicationInformation
            // The app type decides whether progress is shown at all; when it is off, the else
            // branch hides all three progress views.
            if (application.appType.isProgressEnabled()) {
                val model = QuizEnvironment.instance.model
                val questionsCount = model.questionsCount
                val clearedQuestionsCount = model.getClearedQuestionsCount()

                // For example, 40 cleared out of 120 questions gives "40 / 120".
                val progressText =
                    String.format(
                        Locale.JAPAN,
                        "%d / %d", clearedQuestionsCount, questionsCount
                    )
                view.findViewById<TextView>(R.id.qk_finish_interstitial_progress).text = progressText

                var untilText: String
                // When every question is cleared a completion message is shown; otherwise the
                // remaining count, here 120 - 40 = 80, is formatted into the template.
                if (model.isAllQuestionsCleared) {
                    untilText = activity!!.getString(R.string.qk_finish_interstitial_completed)
                } else {
                    val template = activity!!.getString(R.string.qk_finish_interstitial_to_get_award_certificate)
                    untilText = String.format(Locale.JAPAN, template, questionsCount - clearedQuestionsCount)
                }
                view.findViewById<TextView>(R.id.qk_finish_interstitial_progress_until).text = untilText

                val progressBar: ProgressBar = view.findViewById<View>(R.id.qk_finish_interstitial_progress_bar) as ProgressBar
                // The max is set before the animation starts, so the animated value is measured
                // against the question count.
                progressBar.max = questionsCount

                // With a single value, the animator runs from the bar's current progress up to the
                // cleared count, starting after 600 ms, lasting 600 ms and slowing down near the
                // end.
                val animation = ObjectAnimator.ofInt(progressBar, "progress", clearedQuestionsCount)
                animation.duration = 600
                animation.startDelay = 600
                animation.interpolator = DecelerateInterpolator()
                animation.start()
            } else {
                view.findViewById<View>(R.id.qk_finish_interstitial_progress).visibility = View.GONE
                view.findViewById<View>(R.id.qk_finish_interstitial_progress_until).visibility = View.GONE
                view.findViewById<View>(R.id.qk_finish_interstitial_progress_bar).visibility = View.GONE
            }
        }

        /**
         * 広告を設定
         */
        private fun setupAd(view: ViewGroup) {
            // Returning early on small screens leaves the ad container untouched, so it keeps
            // whatever visibility the layout defines.
            if (U.UI.smallScreen) {
                // 広告を表示しないようにする
                return
            }

            val adLayout: LinearLayout = view.findViewById(R.id.qk_finish_interstitial_ad)
            // The container is shown whenever the ad manager is enabled; the banner below also
            // needs the finish-banner resource flag.
            adLayout.visibility = if (QuizEnvironment.instance.adManager.enabled()) View.VISIBLE else View.GONE

            if (requireContext().resources.getBoolean(R.bool.qk_feature_finish_banner_enabled)) {
                if (QuizEnvironment.instance.adManager.enabled()) {
                    // A fixed 300 x 250 dp box, converted to pixels, sizes the WebView inside the
                    // container.
                    val width = U.UI.dpToPx(300)
                    val height = U.UI.dpToPx(250)
                    val layoutParams = LinearLayout.LayoutParams(width, height)

                    val webView = WebView(context)
                    webView.settings.javaScriptEnabled = true
                    // file:// からのアクセスを許可します
                    webView.settings.allowUniversalAccessFromFileURLs = true

                    var url = context!!.getString(R.string.qk_more_apps_challenge_result_url)
                    // Only a URL containing "http" gets the app_id query parameter with the bundle
                    // ID appended; any other URL is loaded as it is.
                    if (url.contains("http")) {
                        val applicationInformation = QuizEnvironment.instance.applicationInformation
                        url = "$url?app_id=" + applicationInformation.bundleID
                    }
                    webView.loadUrl(url)
                    webView.webViewClient = AdWebViewClient()

                    adLayout.addView(webView, layoutParams)
                }
            }
        }

        /**
         * おすすめボタンを設定
         */
        private fun setupRecommendButton(view: ViewGroup) {
            // When sharing is off, the recommend view is hidden instead of being left without a
            // click listener.
            if (context!!.resources.getBoolean(R.bool.qk_share_enabled)) {
                view.findViewById<View>(R.id.qk_finish_interstitial_recommend)
                    .setOnClickListener { v -> AppNavigator.shareApp(activity!!) }
            } else {
                view.findViewById<View>(R.id.qk_finish_interstitial_recommend).visibility = View.GONE
            }
        }

        /**
         * 閉じるボタンを設定
         */
        private fun setupCloseButton(view: ViewGroup) {
            // Finishing the host activity closes the top-level study screen together with this
            // dialog.
            view.findViewById<View>(R.id.qk_finish_interstitial_close_app)
                .setOnClickListener { v -> activity!!.finish() }
        }
    }

    /**
     * 設定メニューを表示するダイアログ
     */
    class StarMenuDialog : DialogFragment() {
        /**
         * The transparent window background means only the background of the inflated menu layout
         * is visible.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(activity)
            builder.setView(createMenuView())
            val dialog = builder.create()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }

        /**
         * メニューを構築します。
         */
        private fun createMenuView(): View {
            val inflater = LayoutInflater.from(activity)
            val menu: LinearLayout = inflater.inflate(R.layout.qk_star_menu_dialog, null) as LinearLayout

            // Without an attached activity, an empty View is returned and none of the buttons are
            // wired.
            val activity = activity ?: return View(context)
            val resources = activity.resources

            // The certificate button is handled first and hides itself when the model has no award
            // certificate.
            setupLatestCertificateStatusButton(menu)
            // Review and recommend share the same flag, so they are shown or hidden together.
            if (resources.getBoolean(R.bool.qk_share_enabled)) {
                setupCheerWithReview(menu)
                setupRecommend(menu)
            } else {
                menu.findViewById<View>(R.id.qk_star_menu_cheer_with_review).visibility = View.GONE
                menu.findViewById<View>(R.id.qk_star_menu_recommend).visibility = View.GONE
            }

            // Settings, trademark and cancel are set up on every build; every other entry depends
            // on a flag or a feature check.
            setupSettings(menu)

            if (FaqFeature.isFaqEnabled(activity)) {
                setupFaq(menu)
            } else {
                menu.findViewById<View>(R.id.qk_star_menu_faq).visibility = View.GONE
            }

            if (resources.getBoolean(R.bool.qk_settings_inquiry)) {
                setupInquiry(menu)
            } else {
                menu.findViewById<View>(R.id.qk_star_menu_inquiry).visibility = View.GONE
            }

            setupTrademark(menu)

            if (resources.getBoolean(R.bool.qk_developer_privacy_policy_enabled)) {
                setupDeveloperPrivacyPolicy(menu)
            } else {
                menu.findViewById<View>(R.id.qk_star_menu_developer_privacy_policy).visibility = View.GONE
            }

            setupCancel(menu)

            return menu
        }

        /**
         * Faqボタンのセットアップ
         */
        private fun setupFaq(view: ViewGroup) {
            // Each button setup captures the activity when the menu is built and dismisses the
            // menu after its action; with no activity the button stays visible but does nothing.
            activity?.let {
                view.findViewById<View>(R.id.qk_star_menu_faq).setOnClickListener { v ->
                    FaqFeature.openFaq(it)
                    this.dismiss()
                }
            }
        }

        /**
         * 設定ボタンのセットアップ
         */
        private fun setupSettings(view: ViewGroup) {
            activity?.let {
                view.findViewById<View>(R.id.qk_star_menu_settings).setOnClickListener { v ->
                    SettingsActivity.startSettings(it)
                    this.dismiss()
                }
            }
        }

        /**
         * おすすめボタンのセットアップ
         */
        private fun setupRecommend(view: ViewGroup) {
            activity?.let {
                view.findViewById<View>(R.id.qk_star_menu_recommend).setOnClickListener { v ->
                    AppNavigator.shareApp(it)
                    this.dismiss()
                }
            }
        }

        /**
         * 応援するボタンのセットアップ
         */
        private fun setupCheerWithReview(view: ViewGroup) {
            activity?.let {
                view.findViewById<View>(R.id.qk_star_menu_cheer_with_review).setOnClickListener { v ->
                    QuizApplication.application.externalCollaborator.openReviewDialog(it)
                    this.dismiss()
                }
            }
        }

        /**
         * お問い合わせボタンのセットアップ
         */
        private fun setupInquiry(view: ViewGroup) {
            activity?.let {
                view.findViewById<View>(R.id.qk_star_menu_inquiry).setOnClickListener { v ->
                    AppNavigator.showMailInquiryDialog(it, null)
                    this.dismiss()
                }
            }
        }

        /**
         * 賞状ボタンに取得状況を表示してセットアップします。
         */
        private fun setupLatestCertificateStatusButton(view: ViewGroup) {
            activity?.let { activity ->
                val model = QuizEnvironment.instance.model
                // A null certificate falls through to the run block below, which hides the button.
                model.awardCertificate?.let { certificate ->
                    val button = view.findViewById<View>(R.id.qk_star_menu_award_certificate) as Button

                    if (certificate.hasGallery()) {
                        // Counts the true entries; for example, [true, false, true] appends " 2/3
                        // 獲得" to the button's existing label.
                        val acquiredArray = certificate.isAcquiredArray()
                        var acquiredCount = 0
                        for (i in acquiredArray.indices) {
                            if (acquiredArray[i]) {
                                acquiredCount += 1
                            }
                        }

                        // テキストにステータスを付与
                        val status = " " + acquiredCount.toString() + "/" + acquiredArray.size.toString() + " 獲得"
                        // The status is appended to the current label, so the label is only
                        // correct because this runs once per menu build.
                        val currentText = button.text.toString()
                        button.text = currentText + status
                    }

                    button.setOnClickListener {
                        AwardCertificateLauncher.showCertificateOrGallery(activity, certificate, false, true, false)
                        this.dismiss()
                    }
                } ?: run {
                    view.findViewById<View>(R.id.qk_star_menu_award_certificate).visibility = View.GONE
                }
            }
        }

        /**
         * 商標に関するボタンをセットアップします。
         */
        private fun setupTrademark(view: ViewGroup) {
            activity?.let { activity ->
                val trademarkIds = AppKitUtils.getTrademarkIds(activity)
                val trademarkButton = view.findViewById<View>(R.id.qk_star_menu_trademark) as Button
                if (trademarkIds.size > 0) {
                    trademarkButton.setText(trademarkIds[0])
                    trademarkButton.setOnClickListener {
                        // 商標ボタンを表示。
                        AppNavigator.showAlert(activity, trademarkIds[0], trademarkIds[1])
                        this.dismiss()
                    }
                } else {
                    trademarkButton.visibility = View.GONE
                }
            }
        }

        /**
         * 非表示ボタンをセットアップします。
         */
        private fun setupCancel(view: ViewGroup) {
            view.findViewById<View>(R.id.qk_star_menu_cancel).setOnClickListener { v ->
                this.dismiss()
            }
        }

        /**
         * 開発者プライバシーポリシーのボタンをセットアップします。
         */
        private fun setupDeveloperPrivacyPolicy(view: ViewGroup) {
            activity?.let {
                // The open-in-app flag is read once when the menu is built and decides, at click
                // time, between openPrivacyPolicy and showPrivacyPolicy.
                val openInApp = it.resources.getBoolean(R.bool.qk_developer_privacy_policy_open_in_app)
                view.findViewById<View>(R.id.qk_star_menu_developer_privacy_policy).setOnClickListener { v ->
                    if (openInApp) {
                        AppNavigator.openPrivacyPolicy(it)
                    } else {
                        AppNavigator.showPrivacyPolicy(it)
                    }
                    this.dismiss()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Screens that are not top-level, and builds with the interstitial disabled, keep the
        // default key handling, so only top-level screens intercept Back.
        if (!isTopLevel()) return super.onKeyDown(keyCode, event)

        if (!resources.getBoolean(R.bool.qk_feature_finish_interstitial_enabled)) {
            return super.onKeyDown(keyCode, event)
        }

        // Backキーの場合はインタースティシャル画面を表示できるようにする
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the Back press, so the activity stays open behind the
            // interstitial.
            initWindow()
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * 終了時のインタースティシャルダイアログを表示
     */
    private fun initWindow() {
        // The arguments bundle is empty, and the tag "menuDialog" is the same one used for the
        // star menu.
        val dialog = FinishInterstitialDialog()
        val args = Bundle()
        dialog.arguments = args
        dialog.show(supportFragmentManager, "menuDialog")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val soundResetId = R.id.qk_menu_sound_onoff

        when (item.itemId) {
            soundResetId -> {
                // When ResultSoundChecker reports a result sound, the item opens the sound
                // settings instead of toggling sound directly.
                if (ResultSoundChecker.hasResultSound()) {
                    SettingsActivity.startSoundSettings(this)
                } else {
                    // サウンドのON/OFFを切り替える
                    val gr = GR.instance
                    gr.toggleSoundOn(applicationContext)
                    // BGM follows the new state: it starts playing when sound is now on and stops
                    // when it is off.
                    if (gr.isSoundOn) {
                        gr.playStudyBGM(applicationContext)
                    } else {
                        gr.stopBGM()
                    }
                    // Invalidating the menu makes onPrepareOptionsMenu run again, so the icon
                    // shows the new sound state.
                    invalidateOptionsMenu()
                }
            }
        }

        // Every item, including the handled sound item, is still passed to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)

        val item = menu.findItem(R.id.qk_menu_sound_onoff)
        // The sound item may be missing from the menu, so the icon is only set when it is found.
        if (item != null) {
            val icon: Int
            if (GR.instance.isSoundOn) {
                icon = R.drawable.ic_volume_up_white_24dp
            } else {
                icon = R.drawable.ic_volume_off_white_24dp
            }
            item.setIcon(icon)
        }
        // Returning true keeps the menu displayed.
        return true
    }

    /**
     * 設定メニューと終了時ダイアログを使うかどうか
     */
    abstract fun isTopLevel(): Boolean

    override fun onDestroy() {
        // Only top-level screens tell the local notification service that the application is being
        // destroyed, and they do so before super.onDestroy.
        if (isTopLevel()) {
            QuizApplication.application.localNotificationService.onApplicationDestroy(this)
        }

        super.onDestroy()
    }

    override fun enableHomeUp() {
        // On top-level screens the navigation icon opens the star menu and the up arrow is turned
        // off, so the settings icon takes its place; both branches require a non-null toolbar and
        // action bar.
        if (isTopLevel()) {
            toolbar!!.setNavigationIcon(R.drawable.ic_settings_white_24dp)
            toolbar!!.setNavigationOnClickListener {
                val star = StarMenuDialog()
                val args = Bundle()
                star.arguments = args
                star.show(supportFragmentManager, "menuDialog")
            }
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        } else {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun playBgm() {
        // Invalidating after the superclass starts the BGM lets the sound icon match the current
        // state.
        super.playBgm()

        // ActionBarの描画メニューの音のアイコンを変更できるようにする
        invalidateOptionsMenu()
    }

    /**
     * Inflates the study menu, which holds the sound item that onPrepareOptionsMenu and
     * onOptionsItemSelected work with.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.qk_study_menu, menu)
        return true
    }
}
