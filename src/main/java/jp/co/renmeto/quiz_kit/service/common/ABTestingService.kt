/*
 * Decides whether the review-popup A/B test runs by checking whether the current application's
 * bundleID is one of three fixed package names.
 */
package jp.co.renmeto.quiz_kit.service.common

import jp.co.renmeto.quiz_kit.QuizEnvironment

/**
 * AB Test
 *
 */
object ABTestingService {
    /**
     * Reviewポップアップ表示用のテストを行うか否か
     */
    fun isRunningReviewFormABTesting(): Boolean {
        val bundleIDs = listOf(
            "jp.co.renmeto.trainingshakaijh",
            "jp.co.trips.shikakuitpassport",
            "jp.flipout.eikaiwalistening"
        )
        return bundleIDs.contains(QuizEnvironment.getInstance().applicationInformation.bundleID)
    }
}
