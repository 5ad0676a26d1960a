package jp.co.renmeto.quiz_kit.component.challenge.arcade.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * Every question of a category in order, one stage per quiz of the category, or stages of
 * [STAGE_SIZE] when it has no quizzes (the practice app type, the one with arcade, loads none).
 * status.round is the stage, status.index the place in it and status.time the answering time in
 * ms; diff.round is 1 right after a stage is cleared. A wrong answer is a pass: it moves on all
 * the same.
 */
class ArcadeChallenge(override val quizCategory: QuizCategory) : Challenge {

    override var result: ChallengeResult? = null

    override val status = ChallengeStatus()

    override val diff = ChallengeStatus()

    private val stages: List<List<Question>> = if (quizCategory.quizzes.size() > 0) {
        (0 until quizCategory.quizzes.size()).map { quizCategory.quizzes.get(it).questions }
    } else {
        (0 until quizCategory.questionsCount).map { quizCategory.questions.get(it) }.chunked(STAGE_SIZE)
    }

    private val questions: List<Question> = stages.flatten()

    private val _userChoices = mutableListOf<UserChoice>()

    override val userChoices: List<UserChoice>
        get() = _userChoices

    fun getStageCount(): Int = stages.size

    override val answerCount: Int
        get() = questions.size

    override val currentQuestion: Question
        get() = questions[minOf(status.userChoicesCount, questions.size - 1)]

    override fun hasAnswerExplanation(): Boolean = quizCategory.questions.hasAnswerExplanation()

    override fun hasSoundPath(): Boolean = quizCategory.questions.hasSoundPath()

    override fun is2Taku(): Boolean = quizCategory.questions.is2Taku()

    override fun isMaruBatsu(): Boolean = quizCategory.questions.isMaruBatsu()

    override fun collectAllQuestions(): List<Question> = questions

    override fun pauseChallenge() {}

    override fun isFinish(): Boolean = status.userChoicesCount >= questions.size

    override val leftQuestionsCount: Int
        get() = questions.size - status.userChoicesCount

    override val challengeTime: Int
        get() = 0

    override fun getName(context: Context): String = context.getString(R.string.qk_challenge_arcade_title)

    override val challengeID: String
        get() = "arcade/" + quizCategory.getID()

    override val challengeResultID: String
        get() = challengeID

    override fun nextChallenge(): Challenge? = null

    override fun retryChallenge(): Challenge? = ArcadeChallenge(quizCategory)

    override fun isLastChallenge(): Boolean = true

    override fun isFirstQuestion(): Boolean = status.userChoicesCount == 0

    override fun isLastQuestion(): Boolean = status.userChoicesCount == questions.size - 1

    override fun replaceLastUserChoice(choice: UserChoice) {
        if (_userChoices.isEmpty()) return
        _userChoices[_userChoices.size - 1] = choice
    }

    override val canChallenge: Boolean
        get() = questions.isNotEmpty()

    override val instruction: ChallengeInstruction?
        get() = null

    override fun getAnswerForCurrentQuestionFromIsOK(isOK: Boolean, isShowAnswer: Boolean): AnswerKind =
        if (isOK && !isShowAnswer) AnswerKind.MARU else AnswerKind.BATSU

    override fun addAnsweringMillTime(time: Long) {
        status.time += time
    }

    override fun addUserChoice(choice: UserChoice) {
        diff.clear()
        _userChoices.add(choice)
        if (choice.answerKind == AnswerKind.MARU) {
            diff.maruCount = 1
            status.combo++
        } else {
            status.combo = 0
        }
        diff.userChoicesCount = 1
        status.maruCount += diff.maruCount
        status.userChoicesCount += diff.userChoicesCount
        status.index++
        // A full stage, not the last answer, clears the stage.
        if (status.index == stages[status.round - 1].size && !isFinish()) {
            status.index = 0
            diff.round = 1
            status.round++
        }
    }

    override fun goNext() {}

    override fun calculateResult() {
        val result = ChallengeResult()
        result.score = status.maruCount.toLong()
        result.maruCount = status.maruCount
        result.maxScore = questions.size.toLong()
        result.isClear = true
        result.recordTime = status.time
        this.result = result
    }

    override fun buildChallengeService(): ChallengeService = ArcadeChallengeService(this)

    companion object {
        /** Questions in one stage of a category without quizzes. */
        const val STAGE_SIZE = 10
    }
}
