/*
 * Award certificate for clearing every question, whose state and message numbers are read live
 * from the model held by QuizEnvironment. It has no gallery or per-award info: the info getters
 * return null and the setters ignore their input. buildView creates the certificate generator and
 * shows its image. buildShareImageFrom reuses that generator, so buildView must run first. It is
 * Parcelable but carries no fields, so unparceling just yields a fresh instance.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.service.award.AwardCertificateGenerator;

public class AllQuestionsClearedAwardCertificate implements AwardCertificate
{
    @Override
    public String getConfirmMessage(Context context)
    {
        // The count of uncleared questions is taken at call time and fills the string's format
        // argument.
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_confirm_message, QuizEnvironment.getInstance().getModel().getUnclearedQuestionsCount());
    }

    @Override
    public String getNotificationMessage(Context context)
    {
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_notification_message);
    }

    @Override
    public String getPlayConfirmMessage(Context context)
    {
        // This plain variant has no play prompt; the ending subclass returns a real one.
        return "";
    }

    @Override
    public String getShareMessage(Context context)
    {
        // Format arguments, in order: app name, total question count, share tag and share URL; the
        // string resource must use them in this order.
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_share_message,
                                 context.getString(R.string.qk_app_name), QuizEnvironment.getInstance().getModel().getQuestionsCount(), context.getString(R.string.qk_share_tag),
                                 QuizEnvironment.getInstance().getApplicationInformation().getShareAppURL(context));
    }

    @Override
    public void setAcquiredAwardCertificateInfoList(List<AwardCertificateInfo> awardCertificateInfoList)
    {
        // Do nothing
    }

    @Override
    public List<AwardCertificateInfo> getAcquiredAwardCertificateInfoList()
    {
        // Returns null rather than an empty list, as do the other two info getters.
        return null;
    }

    @Override
    public AwardCertificateInfo getAwardCertificateInfo(int index)
    {
        return null;
    }

    @Override
    public List<AwardCertificateInfo> getAwardCertificateInfoList()
    {
        return null;
    }

    @Override
    public void setCurrentAwardCertificateInfo(AwardCertificateInfo currentAwardCertificateInfo)
    {
        // Do nothing
    }

    @Override
    public void setResourceContext(Context resourceContext)
    {
        // Do nothing
    }

    @Override
    public boolean hasGallery()
    {
        return false;
    }

    @Override
    public boolean[] isAcquiredArray()
    {
        // A one-element array that mirrors isAcquired, since this award has a single certificate.
        return new boolean[]{this.isAcquired()};
    }

    @Override
    public boolean isAcquired()
    {
        return QuizEnvironment.getInstance().getModel().isAllQuestionsCleared();
    }

    /**
     * Null until buildView runs; each buildView call replaces it.
     */
    private AwardCertificateGenerator mAwardCertificateGenerator;

    @Override
    public View buildView(Context context)
    {
        // A new generator is made on every call, so a later share image comes from the most recent
        // view.
        mAwardCertificateGenerator = new AwardCertificateGenerator(context, new AwardCertificateComplete(context));
        ImageButton imageView = new ImageButton(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(0, 0, 0, 0);
        // FIT_CENTER keeps the image's aspect ratio, so the black background shows in any space
        // the image leaves.
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setImageBitmap(mAwardCertificateGenerator.generate());

        return imageView;
    }

    @Override
    public Bitmap buildShareImageFrom(View awardCertificateView)
    {
        // Ignores the view passed in and returns the generator's share bitmap; calling this before
        // buildView reaches a null field.
        return mAwardCertificateGenerator.getShare();
    }

    @Override
    public Class<? extends Activity> getActivityClass()
    {
        return AwardCertificateActivity.class;
    }

    @Override
    public int getInTransitionResID()
    {
        return R.anim.qk_award_certificate_in;
    }

    @Override
    public int getOutTransitionResID()
    {
        return R.anim.qk_splash_out;
    }

    @Override
    public int soundResID()
    {
        return R.raw.qk_award_certificate;
    }

    public static final Parcelable.Creator<AllQuestionsClearedAwardCertificate> CREATOR = new Parcelable.Creator<AllQuestionsClearedAwardCertificate>()
    {
        public AllQuestionsClearedAwardCertificate createFromParcel(Parcel in)
        {
            return new AllQuestionsClearedAwardCertificate(in);
        }

        public AllQuestionsClearedAwardCertificate[] newArray(int size)
        {
            return new AllQuestionsClearedAwardCertificate[size];
        }
    };

    public AllQuestionsClearedAwardCertificate()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    protected AllQuestionsClearedAwardCertificate(Parcel in)
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }
}
