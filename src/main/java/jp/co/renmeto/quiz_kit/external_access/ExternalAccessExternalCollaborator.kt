/*
 * Decides when to ask the user for a review, at two points: when the study screen is created and
 * when the challenge-result interstitial is destroyed. Both paths act only if the app type
 * requests reviews on challenge results. They then branch on the qk_review_type string.
 * "questionnaire_and_challenge_result" may show a questionnaire and later gates on a five-star
 * rating. "challenge_result" counts uses at study creation and later gates on that count. Any
 * other string value does nothing.
 */
package jp.co.renmeto.quiz_kit.external_access

import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.external_access.service.ChallengeReviewService
import jp.co.renmeto.quiz_kit.external_access.service.QuestionnaireReviewService
import jp.co.renmeto.quiz_kit.external_access.service.ReviewService
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

class ExternalAccessExternalCollaborator : DefaultExternalCollaborator() {
    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {
        val appInfo = QuizEnvironment.getInstance().applicationInformation

        if (appInfo.appType.isRequestReviewOnChallengeResult()) {
            // ChallengeResult表示候補な場合でもqk_review_typeにより挙動を分ける
            when (context.resources.getString(jp.co.renmeto.quiz_kit.R.string.qk_review_type)) {
                "questionnaire_and_challenge_result" ->
                    QuestionnaireReviewService.maybeShowQuestionnaire(caller)
                "challenge_result" ->
                    ReviewService.incrementUseCount(caller)
            }
        } else {
            // Apps that do not request reviews on challenge results get the feedback dialog here
            // instead, and the later hook does nothing for them.
            ReviewService.showFeedbackDialog(caller)
        }
    }

    /**
     * Returns without action when the app type is off or qk_review_type matches neither string.
     */
    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {
        val appInfo = QuizEnvironment.getInstance().applicationInformation

        if (appInfo.appType.isRequestReviewOnChallengeResult()) {
            when (activity.resources.getString(jp.co.renmeto.quiz_kit.R.string.qk_review_type)) {
                "questionnaire_and_challenge_result" -> {
                    // The review after a challenge result happens only once the questionnaire has
                    // recorded a five-star evaluation.
                    if (QuestionnaireReviewService.hasFiveStarEvaluation(activity)) {
                        ChallengeReviewService.handleChallengeResult(activity, challenge)
                    }
                }
                "challenge_result" -> {
                    // 使用回数がSHOW_REVIEW_COUNT以上の場合にチャレンジ結果の後でレビュー表示
                    if (SHOW_REVIEW_COUNT <= ReviewService.getUseCount(activity)) {
                        // With a threshold of 1, a stored use count of 0 skips the review, and any
                        // count of 1 or more passes.
                        ChallengeReviewService.handleChallengeResult(activity, challenge)
                    }
                }
            }
        }
    }

    override fun openReviewDialog(activity: FragmentActivity) {
        ReviewService.showSatisfactionDialog(activity)
    }

    companion object {
        /**
         * The minimum ReviewService use count needed before a review is shown after a challenge
         * result.
         */
        private const val SHOW_REVIEW_COUNT = 1
    }
}
