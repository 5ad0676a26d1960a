/*
 * Presents the certificate for a finished trial subject. It builds a view showing the app name,
 * the subject name, a pass or fail image and label, the date, the score and the passing score. It
 * also composes share, confirm and notification texts from the same Subject. Pass state picks the
 * label, image and sound, while finished state decides isAcquired. Only the subject id goes into a
 * Parcel, and the subject is looked up again from the environment model when the parcel is read
 * back.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.model

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo

class TrialSubjectAwardCertificate(val subject: Subject) : AwardCertificate {

    companion object {
        /**
         * Exposed as a static field so the Android Parcelable machinery can find it; each parcel
         * is handed to the private parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrialSubjectAwardCertificate> = object : Parcelable.Creator<TrialSubjectAwardCertificate> {
            override fun createFromParcel(parcel: Parcel): TrialSubjectAwardCertificate {
                return TrialSubjectAwardCertificate(parcel)
            }

            override fun newArray(size: Int): Array<TrialSubjectAwardCertificate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the id written by writeToParcel and resolves it through the environment model. A
     * missing string becomes an empty id, and a lookup that returns null throws a
     * NullPointerException from the !! operator.
     */
    private constructor(parcel: Parcel) : this(
            QuizEnvironment.getInstance().model.findSubjectByID(
                    parcel.readString() ?: ""
            )!!
    )

    override fun getActivityClass(): Class<out Activity> = AwardCertificateActivity::class.java

    /**
     * Fills the template in order with the app name, the subject's full name, the pass or fail
     * word from passingMarkText, the share URL and the share tag.
     */
    override fun getShareMessage(context: Context): String {
        return String.format(
                "アプリ「%s」%s 、、、「%s」でした！　%s %s",
                context.getString(R.string.qk_app_name),
                subject.fullName,
                passingMarkText,
                QuizEnvironment.getInstance().applicationInformation.getShareAppURL(context),
                context.getString(R.string.qk_share_tag)
        )
    }

    val passingMarkText: String
        get() = if (subject.isPassed) {
            "合格"
        } else {
            "不合格"
        }

    override fun getPlayConfirmMessage(context: Context): String {
        return ""
    }

    fun getCellTitleMessage(context: Context): String {
        return context.getString(R.string.qk_award_certificate)
    }

    /**
     * Uses the count of questions not yet attempted; for example, 3 remaining puts 3 into the %d
     * slot.
     */
    override fun getConfirmMessage(context: Context): String {
        return String.format(
                Locale.JAPAN,
                "あと%d問題。\n全問題の回答を終えると、合格／不合格が判定されるよ！",
                subject.unchallengedQuestionsCount
        )
    }

    override fun getNotificationMessage(context: Context): String {
        return "各回の「進捗」と「合計点」の部分をタップすると、再度この画面を表示することができます。"
    }

    override fun getInTransitionResID(): Int = R.anim.qk_award_certificate_in

    override fun getOutTransitionResID(): Int = R.anim.qk_splash_out

    val hasMoreAppsButton: Boolean
        get() = true

    override fun soundResID(): Int {
        return if (subject.isPassed) {
            R.raw.qk_award_certificate
        } else {
            R.raw.qk_award_certificate_failed
        }
    }

    /**
     * Acquired once the subject is finished, whether it was passed or failed.
     */
    override fun isAcquired(): Boolean = subject.isFinished

    override fun buildView(context: Context): View {
        // Inflated with no parent, so the root's layout parameters are not applied and the caller
        // decides where the view is attached.
        val view: View = LayoutInflater.from(context).inflate(R.layout.qk_trial_subject_award_certificate, null)

        val models = QuizEnvironment.getInstance().model

        val appNameTextView: TextView = view.findViewById(R.id.qk_award_certificate_app_name)
        // When the subject's group differs from the environment model, the group name (or an empty
        // string if null) is appended after the app name; otherwise the app name stands alone.
        val appName = if (subject.subjectGroup != models) {
            String.format(
                    Locale.JAPAN,
                    "%s %s",
                    context.getString(R.string.qk_app_name),
                    subject.subjectGroup?.name ?: ""
            )
        } else {
            context.getString(R.string.qk_app_name)
        }
        appNameTextView.text = appName

        val nameTextView: TextView = view.findViewById(R.id.qk_award_certificate_name)
        nameTextView.text = subject.name

        val passed = subject.isPassed

        val resultImageView: ImageView = view.findViewById(R.id.qk_award_certificate_result_image)
        resultImageView.setImageResource(
                if (passed)
                    R.drawable.qk_trial_subject_award_certificate_passed
                else
                    R.drawable.qk_trial_subject_award_certificate_failed
        )

        val resultTextView: TextView = view.findViewById(R.id.qk_award_certificate_result)
        resultTextView.text = if (passed) "合格" else "不合格"

        // The printed date is the moment the view is built, not when the subject was finished.
        val date = Date(System.currentTimeMillis())
        val dateFormat: DateFormat = SimpleDateFormat("yyyy年MM月dd日")
        val dateString = dateFormat.format(date)
        val dateTextView: TextView = view.findViewById(R.id.qk_award_certificate_date)
        dateTextView.text = dateString

        val textView1: TextView = view.findViewById(R.id.qk_award_certificate_score)
        textView1.text = String.format(Locale.JAPAN, "%d点", subject.score)

        val textView2: TextView = view.findViewById(R.id.qk_award_certificate_passing_mark_score)
        textView2.text = String.format(Locale.JAPAN, "%d点", subject.passingMarkScore)

        return view
    }

    /**
     * Copies the view's drawing cache, switches the cache off again afterwards, and returns null
     * when the view or its cache is null.
     */
    override fun buildShareImageFrom(view: View?): Bitmap? {
        view?.isDrawingCacheEnabled = true
        val drawingCache = view?.drawingCache ?: return null
        val original = Bitmap.createBitmap(drawingCache)
        view.isDrawingCacheEnabled = false

        val originalWidth = original.width
        val originalHeight = original.height
        val resizedSize = 720

        val shareWidth = resizedSize
        // The output width is always 720; when the original is wider, the height scales by the
        // same ratio, so 1080x1920 becomes 720x1280.
        val shareHeight = if (originalWidth > resizedSize) {
            (originalHeight * (resizedSize.toFloat() / originalWidth)).toInt()
        } else {
            originalHeight
        }

        return Bitmap.createScaledBitmap(original, shareWidth, shareHeight, false)
    }

    /**
     * The setters from here down do nothing, the getters return null, and hasGallery is false, so
     * this certificate carries no gallery of infos.
     */
    override fun setAcquiredAwardCertificateInfoList(awardCertificateInfoList: List<AwardCertificateInfo>?) {}

    override fun getAcquiredAwardCertificateInfoList(): List<AwardCertificateInfo>? = null

    override fun getAwardCertificateInfo(index: Int): AwardCertificateInfo? = null

    override fun getAwardCertificateInfoList(): List<AwardCertificateInfo>? = null

    override fun setCurrentAwardCertificateInfo(currentAwardCertificateInfo: AwardCertificateInfo?) {}

    override fun setResourceContext(resourceContext: Context?) {}

    override fun hasGallery(): Boolean = false

    /**
     * A single entry mirroring isAcquired.
     */
    override fun isAcquiredArray(): BooleanArray = booleanArrayOf(isAcquired())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(subject.id)
    }
}
