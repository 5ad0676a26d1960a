/*
 * Groups the app's screen changes, dialogs, sharing and external links as stateless calls that
 * take the current Activity or Context. The study screen class comes from the app type in
 * QuizEnvironment. buildPrivacyPolicyUrl builds one URL, which opens either in a Custom Tab or in
 * the default browser. The inquiry dialog passes its work to InquiryMailer.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.activity.InquiryMailer
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.U

object AppNavigator {

    fun openStudy(activity: Activity) {
        val studyActivityClass = QuizEnvironment.getInstance().applicationInformation.appType.studyActivityClass()

        activity.startActivity(Intent(activity, studyActivityClass))
        // Finishing the caller takes it off the back stack, so Back from the study screen does not
        // return to it.
        activity.finish()
    }

    fun showPrivacyPolicy(activity: Activity) {
        val label = activity.getString(R.string.qk_settings_privacy_policy_alert_title)
        // When AppKitUtils.isPresent rejects the alert title string, the browser opens straight
        // away. Otherwise it opens only after the user taps the open button, and cancel just
        // closes the dialog.
        if (!AppKitUtils.isPresent(label)) {
            openPrivacyPolicyInBrowser(activity)
        } else {
            AlertDialog.Builder(activity)
                .setTitle(R.string.qk_settings_privacy_policy_alert_title)
                .setMessage(R.string.qk_settings_privacy_policy_alert_message)
                .setPositiveButton(activity.getString(R.string.qk_open)) {_, _ ->
                    openPrivacyPolicyInBrowser(activity)
                }
                .setNegativeButton(activity.getString(R.string.qk_cancel), null)
                .show()
        }
    }

    /**
     * Opens the same URL as openPrivacyPolicyInBrowser, but inside a Custom Tab rather than
     * through an ACTION_VIEW intent to another app.
     */
    fun openPrivacyPolicy(activity: Activity) = openCustomTab(activity, buildPrivacyPolicyUrl(activity))

    fun openPrivacyPolicyInBrowser(activity: Activity) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buildPrivacyPolicyUrl(activity))))

    fun shareApp(activity: Activity) {
        // The app name goes into the share template's format slot, and getShareAppMessage then
        // gets that text to work on. No image is attached.
        ShareHelper.share(activity, ShareType.Others, activity.getString(R.string.qk_finish_interstitial_share_title),
            QuizEnvironment.getInstance().applicationInformation.getShareAppMessage(
                activity,
                String.format(activity.getString(R.string.qk_finish_interstitial_share),
                    activity.getString(R.string.qk_app_name)
                )), null as Bitmap?)
    }

    /**
     * question may be null and is passed as it is to InquiryMailer.create, but only when the user
     * answers yes; the no button just closes the dialog.
     */
    fun showMailInquiryDialog(activity: FragmentActivity, question: Question?) {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(R.string.qk_mail_inquiry_ask)

        alertDialogBuilder.setPositiveButton(R.string.qk_yes) { _, _ ->
            InquiryMailer.create(activity, question).sendInquiryMail(activity)
        }

        alertDialogBuilder.setNegativeButton(R.string.qk_no) { _, _ ->}

        alertDialogBuilder.show()
    }

    fun buildPrivacyPolicyUrl(context: Context): String {
        // The result has the form "<base URL
        // resource>?app_id=<U.UI.packageName>&version=<InquiryMailer.appendVersionName applied to
        // an empty string>".
        return String.format(
            "%s?app_id=%s&version=%s",
            context.getString(R.string.qk_developer_privacy_policy_url),
            U.UI.packageName,
            InquiryMailer.appendVersionName("")
        )
    }

    /**
     * Goes back to the app type's top study screen, closing the screens above it.
     */
    fun popStudyActivities(context: Context) {
        val studyActivityClass = QuizEnvironment.getInstance().applicationInformation.appType.studyActivityClass()
        // NEW_TASK lets this start from a Context that is not an Activity, which Android requires
        // for such starts.
        context.startActivity(Intent(context, studyActivityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun showAlert(activity: Activity, titleId: Int, messageId: Int) {
        AlertDialog.Builder(activity)
            .setTitle(titleId)
            .setMessage(messageId)
            .setPositiveButton(activity.getString(R.string.qk_ok), null)
            .show()
    }

    /**
     * Shows the page title in the Custom Tab toolbar; the tab opens with the builder's other
     * defaults.
     */
    fun openCustomTab(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        val intent = builder.build()
        intent.launchUrl(context, Uri.parse(url))
    }
}
