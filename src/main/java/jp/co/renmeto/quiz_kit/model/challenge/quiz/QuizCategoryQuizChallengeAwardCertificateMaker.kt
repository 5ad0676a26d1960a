/*
 * Adds a category-level certificate check to the model-wide one. The base class snapshot is taken
 * first, then this class records whether the category was already cleared. A certificate is
 * returned only for a state that changed from not acquired to acquired after construction.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class QuizCategoryQuizChallengeAwardCertificateMaker(private val quizCategory: QuizCategory) : ModelQuizChallengeAwardCertificateMaker() {
    private var isBeforeQuizCategoryAwardCertificateAcuired = isQuizCategoryAwardCertificateAcuired()

    private fun getShouldMakeQuizCategoryAwardCertifcate() =
        !isBeforeQuizCategoryAwardCertificateAcuired && isQuizCategoryAwardCertificateAcuired()

    private fun isQuizCategoryAwardCertificateAcuired() = quizCategory.isCleared

    /**
     * The model certificate takes precedence, so when both turn acquired in the same play only the
     * model's is returned.
     */
    override fun makeAwardCertifcate(): AwardCertificate? {
        if (getShouldMakeModelAwardCertifcate()) {
            return super.makeAwardCertifcate()
        } else if (getShouldMakeQuizCategoryAwardCertifcate()) {
            return quizCategory.awardCertifiacate
        }
        return null
    }

}
