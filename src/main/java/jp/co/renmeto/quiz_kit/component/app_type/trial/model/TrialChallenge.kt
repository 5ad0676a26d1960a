/*
 * Configures a quiz challenge with a trial subject certificate maker and a
 * TrialChallengeResultViewHolder, built on this challenge, as its challenge service.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.model

import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.service.ChallengeService

class TrialChallenge(
    quiz: Quiz
) : QuizChallenge(quiz) {

    /**
     * Built during construction, so the maker records the subject's finished state as it stands
     * when the challenge is created.
     */
    private val _awardCertificateMaker = TrialSubjectQuizChallengeAwardCertificateMaker(quiz.quizCategory.subject)

    override val awardCertificateMaker: TrialSubjectQuizChallengeAwardCertificateMaker
        get() = _awardCertificateMaker

    override fun buildChallengeService(): ChallengeService {
        return TrialChallengeResultViewHolder(this)
    }
}
