/*
 * Describes an award certificate and its pages: texts for the confirm, notification, play-confirm
 * and share messages, the page list with which pages are acquired, and hooks to build its view and
 * a share bitmap from that view. As a Parcelable it can travel in intents to the activity class it
 * names, along with its transition animations and sound resource.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;

import java.util.List;

/**
 * A certificate the learner earns; shown by its activity class and passed in intents as a Parcelable.
 */
public interface AwardCertificate extends Parcelable
{
    String getConfirmMessage(Context context);

    String getNotificationMessage(Context context);

    String getPlayConfirmMessage(Context context);

    String getShareMessage(Context context);

    void setAcquiredAwardCertificateInfoList(List<AwardCertificateInfo> awardCertificateInfoList);

    List<AwardCertificateInfo> getAcquiredAwardCertificateInfoList();

    AwardCertificateInfo getAwardCertificateInfo(int index);

    List<AwardCertificateInfo> getAwardCertificateInfoList();

    void setCurrentAwardCertificateInfo(AwardCertificateInfo currentAwardCertificateInfo);

    void setResourceContext(Context resourceContext);

    boolean hasGallery();

    boolean[] isAcquiredArray();

    boolean isAcquired();

    View buildView(Context context);

    Bitmap buildShareImageFrom(View awardCertificateView);

    Class<? extends Activity> getActivityClass();

    int getInTransitionResID();

    int getOutTransitionResID();

    int soundResID();
}
