/*
 * One page of a certificate: an image resource and texts resolved against a given Context,
 * Serializable so it can be stored or put in a Bundle.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.content.Context;

import java.io.Serializable;

/**
 * The texts and image of one certificate page.
 */
public interface AwardCertificateInfo extends Serializable
{
    int getImageResId();

    String messageTop(Context context);

    String messageMiddle(Context context);

    String messageBottom(Context context);

    String targetName(Context context);

    String targetSubName(Context context);

    String title(Context context);
}
