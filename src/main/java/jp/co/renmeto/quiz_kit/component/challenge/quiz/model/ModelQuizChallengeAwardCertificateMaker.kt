/*
 * Reports the model-wide award certificate only when it became acquired after this maker was
 * built. The acquired state is read once at construction and compared with the current state at
 * the time of the call.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate

open class ModelQuizChallengeAwardCertificateMaker {
    /**
     * Captured when the instance is created, so the maker must exist before the play is scored for
     * the comparison to mean anything.
     */
    private var isBeforeModelAwardCertificateAcuired = isModelAwardCertificateAcuired()

    private fun isModelAwardCertificateAcuired() =
        QuizEnvironment.getInstance().model.awardCertificate?.isAcquired ?: false

    protected fun getShouldMakeModelAwardCertifcate() =
        !isBeforeModelAwardCertificateAcuired && isModelAwardCertificateAcuired()


    open fun makeAwardCertifcate(): AwardCertificate? {
        if (getShouldMakeModelAwardCertifcate()) {
            return QuizEnvironment.getInstance().model.awardCertificate
        }
        return null
    }
}
