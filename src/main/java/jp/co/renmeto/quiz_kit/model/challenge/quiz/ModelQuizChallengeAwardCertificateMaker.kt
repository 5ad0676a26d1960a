package jp.co.renmeto.quiz_kit.model.challenge.quiz

import app.AppSettings

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

/**
 * Hands out the model-wide certificate only if it was acquired during this challenge.
 */
open class ModelQuizChallengeAwardCertificateMaker: QuizChallengeAwardCertificateMaker {
    /**
     * Snapshot taken at construction, before the result updates any status; the later check
     * compares against it.
     */
    private var isBeforeModelAwardCertificateAcuired = isModelAwardCertificateAcuired()

    private fun isModelAwardCertificateAcuired() =
        AppSettings.shared.model().awardCertificate?.isAcquired ?: false

    /**
     * True only on the change from not acquired to acquired.
     */
    protected fun getShouldMakeModelAwardCertifcate() =
        !isBeforeModelAwardCertificateAcuired && isModelAwardCertificateAcuired()


    override fun makeAwardCertifcate(): AwardCertificate? {
        if (getShouldMakeModelAwardCertifcate()) {
            return AppSettings.shared.model().awardCertificate
        }
        return null
    }
}
