/*
 * Runs one play-through of a Quiz. It fetches the quiz's challenge questions once, serves them by
 * status.index and records each answer through addUserChoice, which updates combo and correct
 * count in the shared ChallengeStatus. Once the answers are in, calculateResult turns the choices
 * into a 0–100 score and a level from 0 to 5. It also marks questions cleared or challenged,
 * counts a perfect score with its time, and asks the certificate maker for any newly earned
 * certificate. The maker is built as a field, so its before-state is taken before scoring.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import android.content.Context

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.service.ChallengeService
import jp.co.renmeto.quiz_kit.service.quiz.QuizChallengeService

import kotlin.math.ceil
import kotlin.math.min

open class QuizChallenge(val quiz: Quiz): Challenge {
    override var result: ChallengeResult? = null

    override val status = ChallengeStatus()
    private val questions = quiz.challengeQuestions
    private val _userChoices = mutableListOf<UserChoice>()
    override val userChoices get() = _userChoices
    override val instruction: ChallengeInstruction? =
        if (!quiz.instruction.isNullOrBlank()) ChallengeInstruction(quiz.name, quiz.instruction)
        else null
    override val quizCategory get() = quiz.quizCategory
    open val awardCertificateMaker: ModelQuizChallengeAwardCertificateMaker = ModelQuizChallengeAwardCertificateMaker()

    /**
     * An index at or past the end wraps by modulo, e.g. with 3 questions index 4 reads
     * questions[1]. It needs a non-empty list, which canChallenge reports.
     */
    private fun getQuestionAt(at: Int) = questions[if (at >= questions.size) at % questions.size else at]

    var quizChallengeStatusProcessing: Boolean = false

    override fun buildChallengeService(): ChallengeService = QuizChallengeService(this)

    // region Challenge
    override val challengeID get() = "quiz/" + quiz.id
    /**
     * Appends the score once a result exists, e.g. quiz ID "q1" with score 80 gives "quiz/q1/80".
     * Before that it equals challengeID.
     */
    override val challengeResultID
        get() = if (result != null) "quiz/" + quiz.id + "/" + result!!.score
        else challengeID

    override fun hasAnswerExplanation() = quizCategory.questions.hasAnswerExplanation()
    override fun hasSoundPath() = quizCategory.questions.hasSoundPath()
    override fun is2Taku() = quizCategory.questions.is2Taku()
    override fun isMaruBatsu() = quizCategory.questions.isMaruBatsu()

    override val challengeTime get() = quiz.quizCategory.challengeTime

    override val answerCount get() = quiz.answerCount

    override fun isFirstQuestion() = status.index == 0

    /**
     * Measured against answerCount, not the question list, which can be shorter because
     * getQuestionAt wraps.
     */
    override fun isLastQuestion() = status.index == answerCount - 1

    override fun isLastChallenge() = quiz === quiz.quizCategory.quizzes.last

    override fun goNext() {
        status.index++
    }

    /**
     * Counts recorded choices rather than the index. Replacing the last choice leaves the count
     * unchanged.
     */
    override fun isFinish() = userChoices.size >= answerCount

    override fun nextChallenge(): Challenge? = quiz.nextQuiz()?.let { QuizEnvironment.getInstance().applicationInformation.appType.buildQuizChallengeFrom(it) }

    override fun retryChallenge(): Challenge? = quiz.sameQuiz()?.let { QuizEnvironment.getInstance().applicationInformation.appType.buildQuizChallengeFrom(it) }

    override fun pauseChallenge() {}

    override fun getName(context: Context) = quiz.name

    override val currentQuestion get() = getQuestionAt(status.index)

    override val diff: ChallengeStatus? get() = null

    override val canChallenge get() = questions.isNotEmpty()

    /**
     * An answer given after the answer was shown is scored as wrong even when it is correct.
     */
    override fun getAnswerForCurrentQuestionFromIsOK(isOK: Boolean, isShowAnswer: Boolean) = if (isOK && !isShowAnswer) {
        AnswerKind.MARU
    } else {
        AnswerKind.BATSU
    }

    /**
     * Returns answerCount questions, repeating through the wrap, e.g. 3 questions with answerCount
     * 5 gives indices 0, 1, 2, 0, 1.
     */
    override fun collectAllQuestions() = (0 until answerCount).map { getQuestionAt(it) }

    /**
     * Includes the current question, e.g. answerCount 5 at index 0 leaves 5.
     */
    override val leftQuestionsCount get() = answerCount - status.index

    /**
     * Swaps only the list entry. The combo and maruCount already added for the old choice stay as
     * they were. Does nothing when no choice exists.
     */
    override fun replaceLastUserChoice(choice: UserChoice) {
        if (_userChoices.isEmpty()) return
        _userChoices.removeAt(userChoices.size - 1)
        _userChoices.add(choice)
    }

    /**
     * A correct answer raises both combo and maruCount. Any other kind resets combo to 0 but keeps
     * maruCount.
     */
    override fun addUserChoice(choice: UserChoice) {
        _userChoices.add(choice)
        if (choice.answerKind == AnswerKind.MARU) {
            status.combo++
            status.maruCount++
        } else {
            status.combo = 0
        }
    }

    override fun addAnsweringMillTime(time: Long) {
        status.time += time
    }

    /**
     * Runs once: a set result makes later calls return at once, and with no choices no result is
     * made.
     */
    override fun calculateResult() {
        if (result != null) return
        if (userChoices.isEmpty()) return

        // 解答の種類(intValue)ごとの得点: 0は2単位、1は1単位、2と3は0
        val pointsPerAnswerKindValues = 100.0f / (answerCount * 2.0f)
        val pointsPerAnswerKind = floatArrayOf(
            2.0f * pointsPerAnswerKindValues,
            pointsPerAnswerKindValues,
            0f,
            0f
        )
        val userChoicesCount = intArrayOf(0, 0, 0, 0)
        // Starts true when bookmarks changed, so the status updates below run even with no new
        // clears.
        var statusChanged = quizCategory.bookmarks.isUpdated()

        var score = 0.0F
        for (choice in userChoices) {
            score += pointsPerAnswerKind[choice.answerKind.intValue]
            userChoicesCount[choice.answerKind.intValue]++

            // 記録対象のクイズだけ問題のクリア・挑戦状態を更新する
            if (quiz.isRecordQuestionStatus) {
                val question = choice.question
                if (choice.answerKind == AnswerKind.MARU && !question.isCleared()) {
                    question.isCleared(true)
                    statusChanged = true
                }
                if (!question.isChallenged()) {
                    question.isChallenged(true)
                    statusChanged = true
                }
            }
        }

        val result = ChallengeResult()
        // Rounding up and then capping at maxScore makes all-correct end at exactly 100 whichever
        // way float rounding of the per-question points lands. For answerCount 3, for example, the
        // parts are 33.33… each.
        status.point = ceil(score.toDouble()).toLong()
        result.minScore = 0
        result.maxScore = 100
        status.point = min(result.maxScore, status.point)
        result.score = status.point
        result.maruCount = status.maruCount

        // Bands run from 0 to 5, e.g. 75 falls below 80 and gives level 3. Only exactly 100
        // reaches level 5.
        var level: Int
        if (status.point < 20) {
            level = 0
        } else if (status.point < 30) {
            level = 1
        } else if (status.point < 60) {
            level = 2
        } else if (status.point < 80) {
            level = 3
        } else if (status.point < 100) {
            level = 4
        } else {
            level = 5
        }
        result.level = level

        // Only a full score clears the quiz, counts a perfect score and forces a status update.
        if (result.level == 5) {
            result.isClear = true
            quiz.addMantenCount()
            // A new record is checked only when the category has a time limit above zero;
            // otherwise && skips updateRecordMillTime. recordTime is the total from
            // addAnsweringMillTime.
            result.isNewRecordTime = (challengeTime > 0) && quiz.updateRecordMillTime(status.time)
            result.recordTime = status.time
            statusChanged = true
        }

        result.statusChanged = statusChanged
        if (result.statusChanged) {
            quizCategory.updateStatus()
            quiz.updateStatus()
        }

        // Runs after the status updates above. The maker compares the current acquisition state
        // with the one it captured when this challenge was built.
        result.awardCertificate = awardCertificateMaker.makeAwardCertifcate()

        this.result = result
    }
    // endregion
}
