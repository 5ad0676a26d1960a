/*
 * Tracks a current question and its index. setQuestionWithChallenge copies both from a challenge's
 * current state in one call.
 */
package jp.co.renmeto.quiz_kit.challenge

import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

interface QuestionListener {
    var questionIndex: Int
    var question: Question?
    fun setChallenge(challenge: Challenge)
    fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
        questionIndex = challenge.status.index
    }
}
