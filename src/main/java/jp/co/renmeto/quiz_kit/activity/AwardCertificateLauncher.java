/*
 * Opens award certificate screens from any activity. It chooses between a direct start, a
 * confirmation dialog first, a locked-certificate message, or the certificate gallery.
 * showCertificateOrGallery sends certificates that have a gallery to the gallery screen and all
 * others through showCertificateWithConfirm, which decides from openAsGallery and whether the
 * certificate is acquired. Certificate activities start for result with request code 1001 and use
 * the certificate's own enter and exit transitions.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.AppNavigator;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.e.MessageDialog;
import jp.co.renmeto.quiz_kit.gallery.AwardCertificateGalleryActivity;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class AwardCertificateLauncher {

    /**
     * The animation flag is passed under the has_message extra key.
     */
    static private void startCertificateActivity(Activity context, AwardCertificate certificate, boolean animation) {
        Intent intent = new Intent(context, certificate.getActivityClass());
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", animation);
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate", certificate);
        context.startActivityForResult(intent, 1001);
        context.overridePendingTransition(certificate.getInTransitionResID(), certificate.getOutTransitionResID());
    }

    /**
     * Starts the gallery screen with no extras.
     */
    static private void openGallery(Activity context, AwardCertificate certificate) {
        Intent intent = new Intent(context, AwardCertificateGalleryActivity.class);
        context.startActivity(intent);
    }

    static public void showCertificate(final FragmentActivity context,
                AwardCertificate certificate, boolean hasMessage,
                boolean openAsGallery, boolean popStudyActivities) {

        showCertificateWithConfirm(context, certificate, hasMessage, openAsGallery, popStudyActivities, null);
    }

    /**
     * Cases: openAsGallery false with a non-empty play confirm message shows a yes dialog and
     * opens the certificate on yes. openAsGallery false with no message, or true with an acquired
     * certificate, opens it at once. openAsGallery true with a certificate not yet acquired only
     * shows the confirm message. When openStudyFirst is set, study activities are popped just
     * before the certificate starts.
     */
    static public void showCertificateWithConfirm(final FragmentActivity context,
            final AwardCertificate certificate, final boolean hasMessage,
            final boolean openAsGallery, final boolean openStudyFirst, final ClickLocker clickLocker
    ) {
        if (!openAsGallery || certificate.isAcquired()) {
            if (!openAsGallery && AppKitUtils.isNotEmpty(certificate.getPlayConfirmMessage(context))) {
                MessageDialog d = new MessageDialog();

                d.setMessage(certificate.getPlayConfirmMessage(context));
                d.setPositiveButton(R.string.qk_yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (openStudyFirst) {
                            AppNavigator.INSTANCE.popStudyActivities(context);
                        }
                        startCertificateActivity(context, certificate, hasMessage);
                    }
                });
                d.showDialog(context.getSupportFragmentManager());
            } else {
                if (openStudyFirst) {
                    AppNavigator.INSTANCE.popStudyActivities(context);
                }
                startCertificateActivity(context, certificate, hasMessage);
            }
        } else {
            // Locked certificate in gallery mode: the yes button only releases the click locker,
            // if one was passed, and opens nothing.
            MessageDialog d = new MessageDialog();

            d.setMessage(certificate.getConfirmMessage(context));
            d.setPositiveButton(R.string.qk_yes, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickLocker != null) {
                        clickLocker.unlock();
                    }
                }
            });
            d.showDialog(context.getSupportFragmentManager());
        }
    }

    /**
     * hasGallery takes precedence; the remaining flags matter only when the certificate has no
     * gallery.
     */
    static public void showCertificateOrGallery(final FragmentActivity context,
               AwardCertificate certificate, boolean hasMessage,
               boolean openAsGallery, boolean popStudyActivities) {
        if (certificate.hasGallery()) {
            openGallery(context, certificate);
        } else {
            showCertificate(context, certificate, hasMessage, openAsGallery, popStudyActivities);
        }
    }

    /**
     * Works like the private starter but also passes the certificate info extra, under the same
     * request code 1001.
     */
    static public void startCertificateWithInfo(Activity context,
            AwardCertificate certificate, AwardCertificateInfo info, boolean hasMessage
    ) {
        Intent intent = new Intent(context, certificate.getActivityClass());
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate", certificate);
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_info", info);
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", hasMessage);
        context.startActivityForResult(intent, 1001);
        context.overridePendingTransition(certificate.getInTransitionResID(), certificate.getOutTransitionResID());
    }
}
