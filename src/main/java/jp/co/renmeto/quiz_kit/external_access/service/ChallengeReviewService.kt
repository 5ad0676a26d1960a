/*
 * Shows the review dialog once, after the first challenge whose result is a clear.
 * handleChallengeResult checks a stored flag and the result. It sets the flag before showing
 * ReviewService's dialog, so it never prompts again, even if the user closes that dialog without
 * choosing.
 */
package jp.co.renmeto.quiz_kit.external_access.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

object ChallengeReviewService {
    /**
     * Returns false when the user was already prompted or when the challenge has no result.
     * Otherwise it returns the result's isClear.
     */
    private fun shouldPromptChallengeReview(activity: FragmentActivity, challenge: Challenge): Boolean {
        if (isReviewed(activity)) {
            return false
        }

        val result = challenge.result
        return result?.isClear ?: false
    }

    fun handleChallengeResult(activity: FragmentActivity, challenge: Challenge) {
        if (shouldPromptChallengeReview(activity, challenge)) {
            // The flag is set before the dialog is shown. Because apply updates the in-memory
            // preferences at once, a second call before the dialog closes already sees it.
            markReviewed(activity)
            ReviewService.showReviewDialog(activity)
        }
    }

    private fun markReviewed(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(KEY_IS_REVIEWED, true)
        editor.apply()
    }

    private fun isReviewed(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_IS_REVIEWED, false)
    }

    /**
     * This key is stored in the default shared preferences file, which the other review services
     * also use, so the key names must not collide.
     */
    private const val KEY_IS_REVIEWED = "challenge_result_review_service_is_reviewed"
}
