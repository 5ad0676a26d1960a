/*
 * Implements QuestionIndexViewInterface as one stateless object whose index-update and result
 * callbacks ignore their arguments, leaving no index display to change.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

object NullQuestionIndexView : QuestionIndexViewInterface {

    override fun indexViewUpdateIndex(challenge: Challenge) {}

    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userChoice: UserChoice) {}
}
