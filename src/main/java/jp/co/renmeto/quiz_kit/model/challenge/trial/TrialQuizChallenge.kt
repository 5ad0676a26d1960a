package jp.co.renmeto.quiz_kit.model.challenge.trial

import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.service.trial.TrialQuizChallengeService

/**
 * Quiz challenge for the trial flow; it issues a subject certificate once the subject becomes
 * finished.
 */
class TrialQuizChallenge(
    quiz: Quiz
) : QuizChallenge(quiz) {

    /**
     * Created with the challenge so the maker records whether the subject was already finished
     * before this play.
     */
    private val _awardCertificateMaker = TrialSubjectQuizChallengeAwardCertificateMaker(quiz.quizCategory.subject)

    override val awardCertificateMaker: TrialSubjectQuizChallengeAwardCertificateMaker
        get() = _awardCertificateMaker

    override fun buildChallengeService(): ChallengeService {
        return TrialQuizChallengeService(this)
    }
}
