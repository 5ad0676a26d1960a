/*
 * Shows an AwardCertificate full screen and lets the user share it. onCreate reads the
 * certificate, and optionally an AwardCertificateInfo, from the intent. It builds the view from
 * them and makes a tap on that view open the share menu, whose callbacks lead to share or finish.
 * One Handler posts a start sound after 100 ms and a hint toast after 10 s, and onPause cancels
 * only the toast.
 */
package jp.co.renmeto.quiz_kit.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import jp.co.renmeto.app_kit.ShareLauncher
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.e.ShareMenuFragment
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo

/** 賞状。フルスクリーン表示 */
class AwardCertificateActivity : androidx.appcompat.app.AppCompatActivity() {


    public override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // Window features must be requested before setContentView. Calling this after
        // the content is set makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The certificate extra is required: every later !! on certificate throws if the launching
        // intent did not put it.
        certificate = intent.getParcelableExtra("jp.co.renmeto.quiz_kit.award_certificate")
        // Only AwardCertificateLauncher.startCertificateWithInfo passes an info; the star menu's
        // path opens a certificate that builds its view from its own state.
        val certificateInfo = intent.getSerializableExtra("jp.co.renmeto.quiz_kit.award_certificate_info") as AwardCertificateInfo?
        if (certificateInfo != null) certificate!!.setCurrentAwardCertificateInfo(certificateInfo)

        // The info has to be set before buildView so that the built view reflects it.
        certificateView = certificate!!.buildView(this)
        setContentView(certificateView)

        certificateView!!.setOnClickListener {
            val shareMenu: ShareMenuFragment = ShareMenuFragment()
            // The message is added only when the launcher set the has_message flag to true; it
            // defaults to false.
            if (intent.getBooleanExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", false)) shareMenu.message = certificate!!.getNotificationMessage(this)
            shareMenu.twitterCallback = { share(ShareType.Twitter) }
            shareMenu.othersCallback = { share(ShareType.Others) }
            shareMenu.closeCallback = { finish() }
            shareMenu.show(supportFragmentManager, "ShareMenuDialogFragment")
        }

        // 10秒経ったら次へをおすように指示するトーストを表示
        handler.postDelayed(tapToNextRunnable, 10000)

        handler.postDelayed({
            GR.i().play(applicationContext, certificate!!.soundResID(), GR.i().volumeSE)
        }, 100)
    }

    override fun onPause() {
        super.onPause()
        // Only onCreate posts the hint, so once this screen pauses the toast never appears for
        // this instance, even after resuming.
        handler.removeCallbacks(tapToNextRunnable)
    }

    /** SNSに共有 */
    private fun share(shareType: ShareType) {
        val shareTitle: String = getString(R.string.qk_all_questions_cleared_award_certificate_share_title)
        val shareMessage: String = certificate!!.getShareMessage(this)
        // The share image is built from the view currently on screen, so it matches what the user
        // tapped.
        ShareLauncher.share(this, shareType, shareTitle, shareMessage, certificate!!.buildShareImageFrom(certificateView))
    }


    private var certificate: AwardCertificate? = null
    private var certificateView: View? = null
    private val handler: Handler = Handler()

    /** 一定時間後に次へをおすように指示するトーストを表示するランナブル  */
    private val tapToNextRunnable: Runnable = Runnable { Toast.makeText(this@AwardCertificateActivity, R.string.qk_tap_to_next, Toast.LENGTH_LONG).show() }
}
