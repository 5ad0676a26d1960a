/*
 * Contract for a view that shows question position: it is updated from the challenge and told each
 * user choice.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

interface QuestionIndexView {
    fun update(challenge: Challenge)

    fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice)
}
