/*
 * Shared base for the question-cleared certificates: it routes them to AwardCertificateActivity
 * with fixed transitions and sound, and renders the certificate bitmap from the subclass's info.
 * buildView must run before buildShareImageFrom, because the generator it creates is what produces
 * the share image; until then, or after the certificate is recreated from a parcel, sharing yields
 * null.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo
import jp.co.renmeto.quiz_kit.service.award.AwardCertificateGenerator
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity

abstract class QuestionClearedAwardCertificate : AwardCertificate {
    abstract val info: AwardCertificateInfo

    /**
     * Replaced on every buildView call, so the share image comes from the most recently built
     * view.
     */
    private var awardCertificateGenerator: AwardCertificateGenerator? = null

    override fun getActivityClass(): Class<out Activity> = AwardCertificateActivity::class.java

    override fun getPlayConfirmMessage(context: Context): String {
        return ""
    }

    override fun getInTransitionResID(): Int = R.anim.qk_award_certificate_in

    override fun getOutTransitionResID(): Int = R.anim.qk_splash_out

    override fun soundResID(): Int {
        return R.raw.qk_award_certificate
    }

    override fun buildView(context: Context): View {
        awardCertificateGenerator = AwardCertificateGenerator(context, this.info)
        val imageButton = ImageButton(context).apply {
            setScaleType(ImageView.ScaleType.FIT_CENTER)
            setPadding(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
        }
        awardCertificateGenerator?.generate()?.let { imageButton.setImageBitmap(it) }
        return imageButton
    }

    /**
     * The view argument is ignored.
     */
    override fun buildShareImageFrom(view: View?): Bitmap? {
        return awardCertificateGenerator?.getShare()
    }
}
