/*
 * Defines what a play session offers to the service and screens that drive it. A caller reads
 * currentQuestion, records answers with addUserChoice and timing with addAnsweringMillTime, and
 * advances with goNext until isFinish. Then calculateResult fills result, and retryChallenge or
 * nextChallenge can supply a follow-up session.
 */
package jp.co.renmeto.quiz_kit.model.challenge

import android.content.Context

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.service.ChallengeService

interface Challenge {
    val result: ChallengeResult?
    val status: ChallengeStatus
    val userChoices: List<UserChoice>
    val quizCategory: QuizCategory

    fun buildChallengeService() : ChallengeService

    /**
     * Maps a right-or-wrong outcome to the AnswerKind stored in the choice, which scoring later
     * reads.
     */
    fun getAnswerForCurrentQuestionFromIsOK(isOK: Boolean, isShowAnswer: Boolean): AnswerKind
    fun calculateResult()
    fun collectAllQuestions(): List<Question>
    fun getName(context: Context): String
    fun addAnsweringMillTime(time: Long)
    fun addUserChoice(choice: UserChoice)
    fun replaceLastUserChoice(choice: UserChoice)
    fun pauseChallenge()
    fun retryChallenge(): Challenge?
    fun nextChallenge(): Challenge?
    fun goNext()
    val currentQuestion: Question
    val challengeID: String
    val challengeResultID: String
    fun hasSoundPath(): Boolean
    fun hasAnswerExplanation(): Boolean
    val canChallenge: Boolean
    val instruction: ChallengeInstruction?
    val challengeTime: Int
    val answerCount: Int
    val leftQuestionsCount: Int
    val diff: ChallengeStatus?

    fun isFirstQuestion(): Boolean
    fun isLastQuestion(): Boolean
    fun isLastChallenge(): Boolean
    /**
     * QuizChallenge answers this from the number of recorded choices, not from the question index.
     */
    fun isFinish(): Boolean
    fun isMaruBatsu():Boolean
    fun is2Taku():Boolean
}
