/*
 * Grid screen of study objects that, when it is the top-level screen, also starts external
 * collaboration, shows a one-time help dialog and routes push and local notifications.
 * Collaboration is ended in onDestroy on the same condition. On each resume the collaborator may
 * be notified, and a failed notification closes the screen. The helpers append banner and spot ad
 * cells to a view-model list being built.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaboratorDelegate
import jp.co.renmeto.quiz_kit.feature.HouseAdManager
import jp.co.renmeto.quiz_kit.feature.HouseAdType
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationRouter
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.AdViewModel
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel
import jp.co.renmeto.quiz_kit.util.U

abstract class StudyActivity2: QKGridViewViewModelListActivity<StudyObject>() {
    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the top-level screen does this start-up work, so nested study screens do not repeat
        // it.
        if (isTopLevel()) {
            // 外部連携アプリの通知
            QuizApplication.application.externalCollaborator.onCreateAtStudy(getApplicationContext(), this)
            U.UI.showOnceDialog(this, R.string.qk_study_study_activity_message_help_dialog, "StudyActivity.IsHelpDialogShown")
            // プッシュ通知を処理する
            val processService = QuizApplication.application.pushNotificationProcessService
            if (null != processService) { processService.execute(this) }
            // ローカル通知のハンドル
            LocalNotificationRouter.handle(this)
        }
    }

    override fun onDestroy() {
        // Checked before super.onDestroy, mirroring the isTopLevel check in onCreate.
        if (isTopLevel()) {
            QuizApplication.application.externalCollaborator.finish(getApplicationContext())
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        val delegate: ExternalCollaboratorDelegate = object: ExternalCollaboratorDelegate {
            override fun onInit(collaborator: ExternalCollaborator, success: Boolean) {
            }

            override fun onNotify(collaborator: ExternalCollaborator, success: Boolean) {
                // A failed notification closes this screen; success leaves it open.
                if (success) { return }
                finish()
            }
        }


        if (QuizApplication.application.externalCollaborator.notifyOnStudyActivity()) {
            // まず setDelegate し、その後に notifyXxx する。
            QuizApplication.application.externalCollaborator.setDelegate(delegate)
            QuizApplication.application.externalCollaborator.notifyExternalCollborater(
                    getApplicationContext(), this, true)
        }
    }

    /**
     * 広告を追加する
     */
    protected open fun addBannerAdViewModel(vms: MutableList<CellViewModel<StudyObject>>, studyObject: StudyObject, position: Int, forLargeDevice: Boolean) {
        // 広告
        val ads = HouseAdManager.filterAds(HouseAdType.Banner, studyObject.id, forLargeDevice)
        // No banner cell is added when the filter returns no ads.
        if (ads.isEmpty()) return

        val vm = StudyObjectViewModel(studyObject,
                AppKitUtils.pickOne(ads),
                position, getClickLocker())
        vms.add(vm)
    }

    /**
     * スポット広告を追加する
     */
    protected fun addSpotAdViewModel(vms: MutableList<CellViewModel<StudyObject>>, studyObject: StudyObject, spot: AdSpot, position: Int) {
        // A disabled spot adds no cell, so positions after it are not shifted.
        if (!spot.adEnabled) return

        val vm = AdViewModel(this, studyObject, spot, position, getClickLocker())
        vms.add(vm)
    }
    private val layoutId = R.layout.qk_study
}
