/*
 * Turns the extras of a push-notification intent into an alert dialog and the action behind its
 * positive button. The constructor reads the title, message, button labels and a target from the
 * extras. execute shows the dialog at most once per instance. Its positive button calls doAction,
 * which opens either the url or a link formatted from the aid and the appirator_market_url string.
 */
package jp.co.renmeto.quiz_kit.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;

public class PushNotificationProcessService {

    /**
     * Stays false when the intent has no extras or its alert extra is "false", which makes execute
     * a no-op; a missing alert extra still shows the dialog.
     */
    boolean mIsAlert = false;
    boolean mIsBooted = false;
    String mTitle;
    String mMessage;
    String mUrl;
    String mAid;
    String mOK;
    String mCancel;

    public PushNotificationProcessService(final Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        String alert = extras.getString("alert");
        if (alert != null && alert.equals("false")) {
            return;
        }

        mIsAlert = true;
        mUrl = extras.getString("url");
        mAid = extras.getString("aid");
        // Button labels follow the same priority as doAction: a non-empty url wins over aid. With
        // neither, only an OK button appears, because mCancel is empty and execute then adds no
        // negative button.
        if (AppKitUtils.isNotEmpty(mUrl)) {
            mOK = context.getString(R.string.qk_push_notification_open);
            mCancel = context.getString(R.string.qk_cancel);
        } else if (AppKitUtils.isNotEmpty(mAid)) {
            mOK = context.getString(R.string.qk_push_notification_download);
            mCancel = context.getString(R.string.qk_cancel);
        } else {
            mOK = context.getString(R.string.qk_ok);
            mCancel = "";
        }

        mTitle = AppKitUtils.isNotEmpty(extras.getString("t")) ?
                extras.getString("t") :
                context.getString(R.string.qk_push_notification_title);

        mMessage = AppKitUtils.isNotEmpty(extras.getString("message")) ?
                extras.getString("message") :
                "";

        // A non-empty "m" extra overrides "message", and non-empty "ok" and "cancel" extras below
        // override the default labels chosen above.
        if (AppKitUtils.isNotEmpty(extras.getString("m"))) {
            mMessage = extras.getString("m");
        }

        if (mMessage == null) {
            mMessage = "null";
        }

        if (AppKitUtils.isNotEmpty(extras.getString("ok"))) {
            mOK = extras.getString("ok");
        }

        if (AppKitUtils.isNotEmpty(extras.getString("cancel"))) {
            mCancel = extras.getString("cancel");
        }
    }

    public void doAction(Context context) {
        if (AppKitUtils.isNotEmpty(mUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            context.startActivity(intent);
        } else if (AppKitUtils.isNotEmpty(mAid)) {
            // Reached only when url is empty; with neither url nor aid set, the positive button
            // triggers no intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(context.getString(R.string.appirator_market_url), mAid)));
            context.startActivity(intent);
        }
    }

    public void execute(final Context context) {
        if (!mIsAlert) {
            return;
        }

        // mIsBooted is set before the dialog is built, so a second execute call on the same
        // instance shows nothing.
        if (mIsBooted) {
            return;
        }

        mIsBooted = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        builder.setPositiveButton(mOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doAction(context);
            }
        });

        if (AppKitUtils.isNotEmpty(mCancel)) {
            builder.setNegativeButton(mCancel, null);
        }
        builder.show();
    }
}
