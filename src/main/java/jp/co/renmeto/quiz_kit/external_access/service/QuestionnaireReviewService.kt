/*
 * Runs the star questionnaire once, on the third counted use and only in market builds, and sends
 * the answer to a thanks or feedback dialog. maybeShowQuestionnaire increments the use counter it
 * shares with ReviewService and checks the timing. showQuestionnaireDialog stores 0, then on a
 * star tap stores the rating and shows the thanks dialog for 5 or the feedback dialog for 1 to 4.
 * The stored evaluation is -1 when never shown, 0 when shown but unanswered, and 1 to 5 for a
 * rating.
 */
package jp.co.renmeto.quiz_kit.external_access.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_access.dialog.QuestionnaireDialog

@Suppress("unused", "MemberVisibilityCanBePrivate")
object QuestionnaireReviewService {
    fun hasFiveStarEvaluation(context: Context): Boolean {
        // True only for a stored rating of exactly 5. Both -1 and 0 read as false.
        return 5 == PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_EVALUATION, -1)
    }

    private fun hasEvaluated(context: Context): Boolean {
        // Only a real rating counts. A 0 left by a dialog closed without a tap does not.
        return 0 < PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_EVALUATION, -1)
    }

    private fun saveEvaluation(context: Context, evaluation: Int) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putInt(KEY_EVALUATION, evaluation)
        editor.apply()
    }

    fun maybeShowQuestionnaire(activity: FragmentActivity) {
        // This is the same counter that ReviewService.maybeShowReview increments, so calling both
        // for one use advances it twice.
        val count = ReviewService.incrementUseCount(activity)
        if (shouldShowQuestionnaire(activity, count)) {
            showQuestionnaireDialog(activity)
        }
    }

    private fun showQuestionnaireDialog(activity: FragmentActivity) {
        // Writing 0 records that the questionnaire was shown before any rating arrives.
        saveEvaluation(activity, 0)

        val dialog = QuestionnaireDialog()
        dialog.setListener { evaluation: Int ->
            saveEvaluation(activity, evaluation)
            // A rating of 5 gets the thanks message, and any lower rating opens the feedback
            // dialog.
            if (5 <= evaluation) {
                ReviewService.showThanksDialog(activity, R.string.apk_review_service_questionnaire_and_challenge_result_message)
            } else {
                ReviewService.showFeedbackDialog(activity)
            }
        }
        dialog.showDialog(activity.supportFragmentManager)
    }

    private fun shouldShowQuestionnaire(context: Context, useCount: Int): Boolean {
        return if (!ReviewService.isAppRatingAvailable()) {
            // This passes only when the count is exactly 3. Since the count only grows, a dialog
            // closed without a rating does not come back on later uses.
            false
        } else !hasEvaluated(context) && 3 == useCount
    }

    private const val KEY_EVALUATION = "review_service_evaluation"
}
