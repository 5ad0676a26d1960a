/*
 * Drill variant that picks the full-marks label from each quiz's answer count and turns off the
 * review request after a challenge result.
 */
package jp.co.renmeto.quiz_kit.service.drill

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz

open class PuzzleDrillAppType : DrillAppType() {

    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int {
        // A quiz with one answer, or none, gets qk_correct instead of qk_manten.
        return if (quiz.answerCount > 1) {
            R.string.qk_manten
        } else {
            R.string.qk_correct
        }
    }

    override val isRequestReviewOnChallengeResult: Boolean = false

}
