/*
 * Base activity that gives each screen a full-screen, toolbar-topped layout, an optional footer
 * banner ad, background music and lifecycle calls to an external collaborator. Subclasses supply
 * the layout through getLayoutResId, say whether a footer banner fits through
 * supportsFooterBanner, and fill their views in initViews. initViews runs after setContentView and
 * before the banner is added. Views are looked up lazily, so the first read must come after
 * setContentView. Music stops in onPause and restarts in onResume through playBgm, which
 * subclasses can silence with isBgmEnabled.
 */
package jp.co.renmeto.quiz_kit.activity

import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.style.QKStyle

/** アプリ共通のアクティビティ */
abstract class CommonActivity : AdActivity() {
    /**
     * Each lazy caches its first lookup, null included, so reading it before setContentView would
     * keep null for the activity's whole life.
     */
    private val toolbarLazy: Lazy<Toolbar?> = lazy { findViewById<Toolbar>(R.id.qk_toolbar) }
    private val baseViewLazy: Lazy<LinearLayout?> = lazy { findViewById<LinearLayout>(R.id.qk_base_linear_layout) }
    private val footerViewLazy: Lazy<ViewGroup?> = lazy { findViewById<View>(R.id.qk_footer) as ViewGroup? }

    protected var adView: AdView? = null
        private set

    private val isPopup: Boolean by lazy { PopupLauncher.isPopupIntent(intent) }

    /** フッタービューの高さ。 */
    private val footerBannerHeight: Int by lazy {
        footerView ?: return@lazy 0
        if (!supportsFooterBanner()) return@lazy 0
        if (QuizEnvironment.getInstance().adManager.footerBannerAdSpot.adEnabled)
            return@lazy resources.getDimensionPixelSize(R.dimen.qk_footer_bar_layout_height)
        return@lazy 0
    }

    /** 画面設定の初期化。 */
    private fun initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setVolumeControlStream(AudioManager.STREAM_MUSIC)

        initWindow()

        setContentView(getLayoutResId())
        // toolbar is first read here, after setContentView, so the lazy caches the real view, or
        // null if the layout has none.
        setSupportActionBar(toolbar)
        enableHomeUp()

        // Past this check the footer stays visible only when ads are on or forced, and the branch
        // below still hides it unless a banner is placed.
        if (!resources.getBoolean(R.bool.qk_ad_enabled) && !resources.getBoolean(R.bool.qk_footer_view_force_enabled)) {
            footerView?.visibility = View.GONE
        }

        initViews()
        applyActionBarColor()

        // Layouts without a qk_footer view skip the banner logic entirely.
        if (footerView == null) {
            return
        }

        // Example: a subclass returning false from supportsFooterBanner, or a layout lacking
        // qk_base_linear_layout, ends in the else branch, and the footer is hidden even with ads
        // enabled.
        if (supportsFooterBanner() && (baseView != null) && QuizEnvironment.getInstance().adManager.footerBannerAdSpot.adEnabled) {
            // コンテントのボックスの末端にバナー広告を配置
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            (footerView as LinearLayout).gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            // The footer is cast to LinearLayout just above, so layouts that allow the banner need
            // a LinearLayout as qk_footer. Subclasses can read adView afterwards.
            adView = QuizEnvironment.getInstance().adManager.footerBannerAdSpot.createAdView(this)
            adView?.load(this)
            adView?.let {
                footerView?.addView(it, params)
            }
        } else {
            footerView?.visibility = View.GONE
        }
    }

    /**
     * Null by default, which leaves applyActionBarColor doing nothing; subclasses override it to
     * tint the action bar.
     */
    protected open val style: QKStyle? get() = null

    /** 初期化時。 */
    protected abstract fun initViews()

    /** ActionBar のカラーを適用 */
    fun applyActionBarColor() {
        val style: QKStyle? = this.style
        if (style != null) {
            supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, style.primaryColorResID)))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Music is stopped before super.onPause, and onResume restarts it through playBgm after
        // super.onResume.
        GR.i().stopAllMusic()
        QuizApplication.application.externalCollaborator.onPause(this)
        super.onPause()
    }

    /** コールバック. */
    override fun onResume() {
        super.onResume()
        playBgm()
        QuizApplication.application.externalCollaborator.onResume(this)
    }

    /** コールバック. */
    override fun onStart() {
        super.onStart()
        QuizApplication.application.externalCollaborator.onStart(this)
    }

    /** バック音をならせるかどうかプロパティ。 */
    protected open val isBgmEnabled = true

    /** 戻るボタンの利用を可能(画面が持っていれば)にする */
    open fun enableHomeUp() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** バック音をならす */
    open fun playBgm() {
        // Both the subclass switch and the global sound setting must allow it.
        if (isBgmEnabled && GR.i().isSoundOn) {
            GR.i().playStudyBGM(applicationContext)
        }
    }

    protected abstract fun getLayoutResId(): Int

    protected abstract fun supportsFooterBanner(): Boolean

    private val footerView: ViewGroup? get() = footerViewLazy.value
    protected val toolbar: Toolbar? get() = toolbarLazy.value
    protected val baseView: LinearLayout?  get() = baseViewLazy.value
}
