/*
 * Serves as the base study screen. On creation it registers with the application lifecycle
 * handler, shows the help dialog if needed, runs push-notification processing, starts screen
 * logging, consumes cast launch info and may ask for notification permission. All of this setup is
 * skipped when isReady() is false, and onDestroy calls finish under the same check. Protected
 * helpers append HTML menu, house-ad and ad-spot cell view models to a caller-owned list, and a
 * separate factory builds the optional adaptive banner. Pressing back moves the task to the
 * background instead of closing the screen.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import appsettings.AppSettings
import helpdialog.HelpDialogHelper
import screenlog.ScreenLogHelper
import cellviewmodel.HouseAdCellViewModel
import cellviewmodel.HouseAdOnResumeCellViewModel
import cellviewmodel.HtmlMenuCellViewModel
import cellviewmodel.AdSpotCellViewModel

abstract class StudyActivity : BaseStudyActivity() {

    private var permissionRequestLauncher: ActivityResultLauncher<String>? = null

    private val layoutResId: Int = R.layout.qk_study

    private fun isNotificationPermissionMissing(activity: Activity): Boolean {
        // Before Android 13 (API 33), POST_NOTIFICATIONS is not a runtime permission, so it is
        // never reported missing there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false
        }
        return ContextCompat.checkSelfPermission(activity,
            Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    }

    private fun requestNotificationPermission() {
        // When the qk_local_notificatoin_sevice_class_name string is blank, no permission is
        // requested at all.
        if (getString(R.string.qk_local_notificatoin_sevice_class_name).isBlank()) {
            return
        }

        if (!isNotificationPermissionMissing(this)) {
            return
        }

        // Registration happens here because this runs from onCreate. The Activity Result API
        // requires registering before the activity reaches STARTED, and registering later throws
        // IllegalStateException.
        permissionRequestLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { b ->
                onNotificationPermissionResult(b)
            }
        permissionRequestLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun onNotificationPermissionResult(b: Boolean?) {
        // The result is not used.
    }

    protected open fun addHtmlMenuCells(
        vms: MutableList<Any?>,
        studyObject: StudyObject
    ) {
        // Appends one HtmlMenuCellViewModel per entry the config returns for this study object's
        // id, in that order. An empty list adds nothing.
        val htmlMenuContentsList = AppSettings.config()
            .htmlMenuContentsFor(studyObject.id)
        htmlMenuContentsList.forEach { model ->
            vms.add(HtmlMenuCellViewModel(model, cellRenderer()))
        }
    }

    protected open fun addHouseAdCells(
        vms: MutableList<Any?>,
        studyObject: StudyObject,
        i1: Int,
        z: Boolean
    ) {
        if (!HouseAdFeature.enabled) return
        // z selects the on-resume variant. In both branches the cell's impId() is recorded in
        // houseAdOnResumeImpIds before the cell is appended to vms.
        val vm = if (z) {
            HouseAdOnResumeCellViewModel(
                this, studyObject, HouseAdFeature.app, i1, cellRenderer()
            ).also { houseAdOnResumeImpIds.add(it.impId()) }
        } else {
            HouseAdCellViewModel(this, studyObject, HouseAdFeature.app, i1, cellRenderer()).also {
                houseAdOnResumeImpIds.add(it.impId())
            }
        }
        vms.add(vm)
    }

    protected fun addAdSpotCells(
        vms: MutableList<Any?>,
        studyObject: StudyObject,
        adSpot: AdSpot,
        i1: Int
    ) {
        // A spot with adEnabled false adds no cell and leaves vms unchanged.
        if (!adSpot.adEnabled)
            return
        vms.add(AdSpotCellViewModel(this, studyObject, adSpot, i1, cellRenderer()))
    }

    fun createAdaptiveBannerView(
        adSpot: AdSpot,
        z: Boolean,
        i1: Int,
        textColorString: String
    ): AdaptiveListBannerView? {
        var adaptiveListBannerView: AdaptiveListBannerView? = null
        // Returns null when the spot is disabled. Otherwise z picks "study/top" or "study/bottom"
        // as the string passed to the banner.
        if (adSpot.enabled) {
            adaptiveListBannerView = AdaptiveListBannerView(
                this,
                adSpot,
                if (z) "study/top" else "study/bottom",
                R.dimen.qk_style_basic_study_object_cell_layout_marginLeftRight,
                R.dimen.qk_style_basic_study_object_cell_layout_marginTop,
                i1,
                textColorString
            )
        }
        return adaptiveListBannerView
    }

    override fun getLayoutResID() = layoutResId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the base reports not ready, none of the study setup below runs.
        if (!isReady()) return

        QuizApplication.instance().lifecycleHandler().onCreateAtStudy(applicationContext, this)

        HelpDialogHelper.showIfNeeded(
            this,
            R.string.qk_study_study_activity_message_help_dialog,
            "StudyActivity.IsHelpDialogShown"
        )

        QuizApplication.instance().pushNotificationProcessService()?.execute(this)

        ScreenLogHelper.startObserve(this)

        if (StudyCastConnectionFeature.enabled(this)) {
            StudyCastConnectionFeature.consumeLaunchInfo(this)
        }

        requestNotificationPermission()

        // Back moves the whole task to the background instead of finishing this activity.
        onBackPressedDispatcher.addCallback(this) {
            moveTaskToBack(true)
        }
    }

    override fun  onDestroy() {

        // This uses the same isReady() check that guards onCreateAtStudy in onCreate. The
        // lifecycle finish runs before super.onDestroy().
        if (isReady()) {
            QuizApplication.instance().lifecycleHandler().finish(applicationContext)
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Repeats the onCreate check on every resume, so launch info is consumed each time the
        // activity returns to the foreground, not only at creation.
        if (StudyCastConnectionFeature.enabled(this)) {
            StudyCastConnectionFeature.consumeLaunchInfo(this)
        }
    }
}
