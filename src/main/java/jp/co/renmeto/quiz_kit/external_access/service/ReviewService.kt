/*
 * Keeps the shared use counter and the review flags in the default shared preferences, and shows
 * the review-related dialogs. maybeShowReview increments the counter. On the third use in market
 * builds it asks the satisfaction question. On the fifth use it shows ReviewDialog if the user
 * said yes earlier or if the build is not a market build. A yes to the satisfaction question leads
 * to a thanks dialog and a no leads to the feedback dialog, which offers FAQ plus an inquiry mail,
 * or only the mail. ReviewDialog's buttons record rated or declined through the private listeners.
 */
package jp.co.renmeto.quiz_kit.external_access.service

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.activity.InquiryMailer
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_access.dialog.ReviewDialog
import jp.co.renmeto.quiz_kit.feature.FaqFeature

object ReviewService {
    /**
     * True for either of the two market builds that AppKitUtils reports. It gates the
     * questionnaire and the third-use satisfaction question.
     */
    fun isAppRatingAvailable(): Boolean {
        return AppKitUtils.isPrimaryMarketBuild() || AppKitUtils.isSecondaryMarketBuild()
    }

    private fun markRated(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(KEY_IS_RATED, true)
        editor.apply()
    }

    private fun markDeclined(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(KEY_IS_DECLINED, true)
        editor.apply()
    }

    private fun isSatisfied(context: Context): Boolean {
        // Outside market builds, the satisfaction answer counts as yes, so the fifth-use check
        // passes without asking.
        if (!AppKitUtils.isPrimaryMarketBuild() && !AppKitUtils.isSecondaryMarketBuild()) {
            return true
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_IS_SATISFACTION, false)
    }

    private fun markSatisfied(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(KEY_IS_SATISFACTION, true)
        editor.apply()
    }

    /**
     * Reads the count, adds one and writes it back, so the first call on a fresh install returns
     * 1. apply writes to disk later but updates the in-memory value at once, so a following
     * getUseCount sees the new count.
     */
    fun incrementUseCount(context: Context): Int {
        var count = getUseCount(context)
        count += 1
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putInt(KEY_USE_COUNT, count)
        editor.apply()
        return count
    }

    fun showReviewDialog(activity: FragmentActivity) {
        val reviewDialog = ReviewDialog()
        // ReviewDialog runs noListener from its yes button, so a yes tap records rated and a no
        // tap records declined.
        reviewDialog.setNoListener(RateClickListener(activity))
        reviewDialog.setYesListener(DeclineClickListener(activity))
        reviewDialog.showDialog(activity.supportFragmentManager)
    }

    fun maybeShowReview(activity: FragmentActivity) {
        val count = incrementUseCount(activity)
        // Both checks need an exact count, so each fires only on the call that reaches 3 or 5. The
        // two counts never overlap.
        if (isReviewTiming(count)) {
            showSatisfactionDialog(activity)
        } else if (isSatisfactionTiming(activity, count)) {
            showReviewDialog(activity)
        }
    }

    private fun isReviewTiming(useCount: Int): Boolean {
        return isAppRatingAvailable() && useCount == 3
    }

    private fun isSatisfactionTiming(context: Context, useCount: Int): Boolean {
        return isSatisfied(context) && useCount == 5
    }

    fun getUseCount(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_USE_COUNT, 0)
    }

    fun showSatisfactionDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.apk_review_service_questionnaire)
        builder.setMessage(R.string.apk_review_service_is_satisfaction)
        // No leads to the feedback dialog. Yes stores satisfaction and then thanks the user.
        builder.setNegativeButton(R.string.qk_no, DissatisfiedListener(activity))
        builder.setPositiveButton(R.string.qk_yes, SatisfiedListener(activity))
        builder.show()
    }

    fun showThanksDialog(activity: Activity, messageId: Int) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.apk_review_service_thanks)
        builder.setMessage(messageId)
        builder.setPositiveButton(R.string.qk_ok, null)
        builder.show()
    }

    /**
     * Both mail listeners send the same inquiry mail. Only the button layout differs between the
     * FAQ and no-FAQ cases.
     */
    fun showFeedbackDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.apk_review_service_thanks)
        builder.setMessage(R.string.apk_review_service_your_feedback_is_cheer)
        // With FAQ enabled there are three buttons: FAQ is positive, mail is negative and cancel
        // is neutral. Without FAQ, mail is positive and cancel is negative.
        if (FaqFeature.isFaqEnabled(activity)) {
            builder.setPositiveButton(R.string.qk_feature_faq, FaqClickListener(activity))
            builder.setNegativeButton(R.string.apk_review_service_feedback_about_on_dissatisfaction, DissatisfiedFeedbackListener(activity))
            builder.setNeutralButton(R.string.qk_cancel, null)
        } else {
            builder.setPositiveButton(R.string.apk_review_service_feedback_about_on_dissatisfaction, FeedbackClickListener(activity))
            builder.setNegativeButton(R.string.qk_cancel, null)
        }
        builder.show()
    }

    private class RateClickListener(private val activity: FragmentActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            markRated(activity)
        }
    }

    private class DeclineClickListener(private val activity: FragmentActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            markDeclined(activity)
        }
    }

    private class DissatisfiedListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            showFeedbackDialog(activity)
        }
    }

    private class FaqClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            FaqFeature.openFaq(activity)
        }
    }

    private class FeedbackClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            InquiryMailer.create(activity, null).sendInquiryMail(activity)
        }
    }

    private class DissatisfiedFeedbackListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            InquiryMailer.create(activity, null).sendInquiryMail(activity)
        }
    }

    private class SatisfiedListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            markSatisfied(activity)
            // Satisfaction is stored before the thanks dialog is shown, so the fifth-use check
            // passes even if the thanks dialog is dismissed.
            showThanksDialog(activity, R.string.apk_review_service_message)
        }
    }

    /**
     * These keys share the default preferences file with ChallengeReviewService and
     * QuestionnaireReviewService. KEY_USE_COUNT is advanced by both maybeShowReview and
     * maybeShowQuestionnaire.
     */
    private const val KEY_IS_SATISFACTION = "review_service_is_satisfaction"
    private const val KEY_IS_DECLINED = "review_service_is_declined"
    private const val KEY_IS_RATED = "review_service_is_rated"
    private const val KEY_USE_COUNT = "review_service_use_count"
}
