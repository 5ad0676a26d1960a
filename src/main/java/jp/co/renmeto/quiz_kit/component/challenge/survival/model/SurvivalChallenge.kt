/*
 * Runs survival mode, which draws questions at random from one category without end. A life
 * counter goes up on correct answers and down on wrong ones or through timer calls, and the game
 * is over once life falls to -4500 or below. status holds the running totals, while diff is
 * cleared and refilled on each addUserChoice with just that answer's change. Answers come in
 * rounds of ten; each finished round raises the point multiplier and can pay a life bonus.
 * calculateResult passes the final status to the category's survival ranking table. nextChallenge
 * and retryChallenge both start a fresh run on the same category.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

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
import kotlin.math.min

class SurvivalChallenge(override val quizCategory: QuizCategory) :
    Challenge {

    override var result: ChallengeResult? = null

    override val status: ChallengeStatus

    override val diff: ChallengeStatus

    val lifeParams: SurvivalChallengeParam

    override val answerCount: Int = ANSWER_COUNT

    override val userChoices: List<UserChoice>
        get() {
            // The list stays empty until calculateResult has stored a result; after that it holds
            // each wrongly answered question once, marked BATSU.
            if (result == null) {
                return emptyList()
            }

            return mBatsuQuestions.map { UserChoice(it, AnswerKind.BATSU, "") }
        }

    override var currentQuestion: Question

    override fun hasAnswerExplanation(): Boolean = quizCategory.questions.hasAnswerExplanation()

    override fun hasSoundPath(): Boolean = quizCategory.questions.hasSoundPath()

    override fun goNext() {
        // Tries up to ten draws to avoid showing the same question twice in a row, comparing by
        // identity. In a one-question category all ten draws match, and that question is kept.
        for (index in 0..9) {
            val previous = currentQuestion
            currentQuestion = quizCategory.questions.atRandom
            if (currentQuestion !== previous) {
                return
            }
        }
    }

    override fun is2Taku(): Boolean {
        return quizCategory.questions.is2Taku()
    }

    override fun isMaruBatsu(): Boolean {
        return quizCategory.questions.isMaruBatsu()
    }

    override fun collectAllQuestions(): List<Question> {
        return emptyList()
    }

    override fun pauseChallenge() {

    }

    override fun isFinish(): Boolean {
        // Life exactly at -4500 already counts as game over.
        return status.life <= GAME_OVER_LIFE
    }

    override val leftQuestionsCount: Int
        get() = answerCount - status.index

    override val challengeTime: Int
        get() = quizCategory.challengeTime

    override fun getName(context: Context): String {
        return context.getString(R.string.qk_game_mode)
    }

    override val challengeID: String
        get() = "survival/" + quizCategory.getID()

    override fun nextChallenge(): Challenge? {
        return SurvivalChallenge(quizCategory)
    }

    override fun retryChallenge(): Challenge? {
        return SurvivalChallenge(quizCategory)
    }

    private val mBatsuQuestions: MutableSet<Question> = mutableSetOf()

    override fun isLastChallenge(): Boolean = false

    override fun replaceLastUserChoice(choice: UserChoice) {}

    override val canChallenge: Boolean
        get() = quizCategory.questionsCount > 0

    override fun getAnswerForCurrentQuestionFromIsOK(isOK: Boolean, isShowAnswer: Boolean): AnswerKind {
        // A correct answer counts as wrong once the answer has been revealed.
        return if ((isOK) && (!isShowAnswer)) {
            AnswerKind.MARU
        } else {
            AnswerKind.BATSU
        }
    }

    override fun addAnsweringMillTime(time: Long) {}

    fun changeTime(time: Long) {
        // Life changes by twice the given time, so a time of 500 adds 1000 life.
        status.life = status.life + time * 2
    }

    /**
     * Life drained (or given) by the timer; the activity takes 1000 per tick.
     */
    fun addLife(life: Long) {
        status.life = status.life + life
    }

    /**
     * The tick sound warns only while life is low.
     */
    fun shouldPlayTick(): Boolean {
        return isPinch
    }

    override fun addUserChoice(choice: UserChoice) {
        // Clearing diff first means it reflects only this answer when callers read it afterwards.
        diff.clear()
        // This is the zero-based round used to index the life tables. Rounds beyond the table's
        // length reuse its last entry.
        val level = status.round - 1
        when (choice.answerKind) {
            AnswerKind.MARU -> {
                diff.maruCount = 1
                diff.combo = 1
                val comboPlus = min(status.combo, 50)
                val roundPlus = min(status.round, 50)
                // Uses the combo from before this answer, each factor capped at 50. For example,
                // combo 3 in round 2 gives (1000 + 300) * 2 = 2600 points.
                diff.point = ((1000 + 100 * comboPlus) * roundPlus).toLong()
                // The gain comes from plusDiffTime for this round. With a five-entry table, round
                // 7 uses the fifth value.
                diff.life =
                    (if (level < lifeParams.plusDiffTime.size) lifeParams.plusDiffTime[level] else lifeParams.plusDiffTime[lifeParams.plusDiffTime.size - 1]).toLong()
            }
            // SANKAKU changes no points, combo or life, but it still advances the answer index
            // below.
            AnswerKind.SANKAKU -> {}
            else -> {
                // Subtracting the current combo brings status.combo back to 0 once diff is
                // applied.
                diff.combo = -status.combo
                diff.life =
                    (if (level < lifeParams.minusDiffTime.size) lifeParams.minusDiffTime[level] else lifeParams.minusDiffTime[lifeParams.minusDiffTime.size - 1]).toLong()
                // A set, so a question missed several times is listed only once in userChoices.
                mBatsuQuestions.add(choice.question)
            }
        }

        status.combo = status.combo + diff.combo
        status.maruCount = status.maruCount + diff.maruCount
        status.point = status.point + diff.point
        status.life = status.life + diff.life
        // The bonus starts from a combo of 3 and stops growing at 5: combo 3 adds three times
        // comboBonus, and combo 8 adds five times. A wrong answer zeroes the combo, so no bonus
        // follows it.
        if (status.combo > 2) {
            status.life = status.life + lifeParams.comboBonus * min(status.combo, 5)
        }
        diff.userChoicesCount = 1
        diff.index = 1
        status.userChoicesCount = status.userChoicesCount + diff.userChoicesCount
        status.index = status.index + diff.index

        // ラウンドクリア判定
        if (status.index == ANSWER_COUNT) {
            status.index = 0
            diff.index = 1 - ANSWER_COUNT
            diff.round = 1
            status.round = status.round + diff.round
            // The round clear bonus is paid only while life is not below the game-over level.
            if (status.life >= GAME_OVER_LIFE) {
                status.life = status.life + lifeParams.roundClearBonus
            }
        }
        // The cap is applied last, after every gain and bonus from this answer.
        if (status.life > lifeParams.maxLife) {
            status.life = lifeParams.maxLife.toLong()
        }
    }

    /**
     * ピンチ状態かどうかを返す
     *
     * @return ピンチ状態であれば、true、ピンチ状態でなければ、false
     */
    val isPinch: Boolean
        get() = status.life <= lifeParams.pinchLife

    override val challengeResultID: String
        get() = challengeID

    override fun isLastQuestion(): Boolean = false

    /**
     * True only before the first answer of round 1, since index also returns to 0 at every later
     * round start.
     */
    override fun isFirstQuestion(): Boolean = status.index == 0 && status.round == 1

    override val instruction: ChallengeInstruction?
        get() = null

    val statusString: String
        get() = status.index.toString() + " / " + answerCount

    override fun buildChallengeService(): ChallengeService {
        return SurvivalChallengeService(this)
    }

    override fun calculateResult() {
        // The call also changes the category's ranking table when this run places.
        result = quizCategory.params.survival.updateRanking(status)
    }

    init {
        status = ChallengeStatus()
        status.time = SURVIVAL_CHALLENGE_TIME.toLong()
        status.round = 1
        diff = ChallengeStatus()
        lifeParams = quizCategory.challengActivityBuilder.survivalChallengeParam(quizCategory)
        status.life = lifeParams.initialLife.toLong()
        // The first question is drawn at construction, so currentQuestion is set before any call
        // to goNext.
        currentQuestion = quizCategory.questions.atRandom
    }

    companion object {

        /**
         * ゲームオーバーのライフ
         */
        const val GAME_OVER_LIFE = -4500

        /**
         * サバイバルチャレンジの時間
         */
        const val SURVIVAL_CHALLENGE_TIME = 20

        /**
         * 1チャレンジの問題数
         */
        const val ANSWER_COUNT = 10
    }
}
