/*
 * Issues a trial subject certificate only when the subject goes from unfinished to finished during
 * the lifetime of this maker.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.model

import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.ModelQuizChallengeAwardCertificateMaker
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate

class TrialSubjectQuizChallengeAwardCertificateMaker(
    private val subject: Subject
) : ModelQuizChallengeAwardCertificateMaker() {
    /**
     * Snapshot taken once at construction, then compared against the live finished flag each time
     * a certificate is requested.
     */
    private val isBeforeSubjectAwardCertificateAcuired: Boolean = isSubjectAwardCertificateAcuired()

    private val shouldMakeSubjectAwardCertifcate: Boolean
        get() = !isBeforeSubjectAwardCertificateAcuired && isSubjectAwardCertificateAcuired()

    private fun isSubjectAwardCertificateAcuired(): Boolean {
        return subject.isFinished
    }

    /**
     * Returns null if the subject was already finished at construction or is still unfinished now.
     */
    override fun makeAwardCertifcate(): AwardCertificate? {
        return if (shouldMakeSubjectAwardCertifcate) {
            TrialSubjectAwardCertificate(subject)
        } else null
    }

}
