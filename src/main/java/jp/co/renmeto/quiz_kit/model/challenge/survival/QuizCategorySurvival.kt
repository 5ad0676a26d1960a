package jp.co.renmeto.quiz_kit.model.challenge.survival

import settings.AppSettings
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryParam
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity

/**
 * Survival ranking for one category: always five entries kept sorted by point, highest first,
 * padded with invalid rankings at start.
 */
class QuizCategorySurvival : QuizCategoryParam() {

    /**
     * ランキング
     */
    var mRankings: MutableList<SurvivalRanking> = ArrayList()

    override val challengedQuestionsCount: Int
        get() = quizCategory.challengedQuestionsCount

    override val clearedQuestionsCount: Int
        get() = quizCategory.clearedQuestionsCount

    /**
     * Example: domain "d", account "a", category "c" gives "d.a.survival.point.c".
     */
    fun getGameCenterID(developerDomainID: String): String {
        return String.format(
            "%s.%s.survival.point.%s",
            developerDomainID,
            AppSettings.currentAccount().id,
            quizCategory.id
        )
    }

    override val intentSerialIDName: String
        get() = ""

    override val logName: String
        get() = "quiz_category_survivals"

    /**
     * 最小ランキングポイント
     */
    val minRankingPoint: Long
        get() = if (mRankings.size == 0) {
            // The list is never empty after init, so this branch guards only external changes to
            // mRankings.
            0L
        } else mRankings[mRankings.size - 1].point

    override val nameResID: Int
        get() = R.string.qk_game_mode

    override val questionsCount: Int
        get() = quizCategory.questionsCount

    val rankings: List<SurvivalRanking>
        get() = mRankings

    /**
     * Index 0 is the top score because the list stays sorted descending.
     */
    override val recordLevel: Int
        get() = mRankings[0].recordLevel

    override val scoreLabelNameResID: Int
        get() = R.string.qk_high_score

    override val scoreTitleLabelNameResID: Int
        get() = R.string.qk_challenge_survival_title

    override val scoreTitleValueString: String
        get() = mRankings[0].name

    override val scoreValueString: String
        get() = mRankings[0].pointString

    override val challengeActivityClass: Class<out ChallengeActivity>
        get() = SurvivalChallengeActivity::class.java

    override fun reset() {}

    init {
        for (i in 0 until 5) {
            mRankings.add(SurvivalRanking.createInvalidSurvivalRanking())
        }
    }

    /**
     * Returns a result with newRankingIndex -1 and level 0 when the point does not enter the top
     * five.
     */
    fun updateRanking(status: ChallengeStatus): ChallengeResult {
        val result = ChallengeResult()
        result.newRankingIndex = -1
        result.level = 0
        result.score = status.point

        // ランクイン判定
        if (status.point == 0L) {
            return result
        } else if (minRankingPoint > status.point) {
            return result
        }

        for (i in mRankings.indices) {
            // Ties place the new entry above existing equal scores, at the first index whose point
            // is not higher.
            if (status.point >= mRankings[i].point) {
                result.newRankingIndex = i
                break
            }
        }

        // ランキングを追加
        mRankings.add(SurvivalRanking(status))

        // ランキング ソート
        mRankings.sortWith { r1: SurvivalRanking, r2: SurvivalRanking ->
            if (r1.point > r2.point) {
                return@sortWith -1
            } else if (r1.point == r2.point) {
                return@sortWith 0
            }
            1
        }

        // 最下位 削除
        mRankings.removeAt(mRankings.size - 1)
        result.isClear = result.newRankingIndex != -1
        result.level = if (result.isClear) 5 else 0
        result.setNewRecordTime(result.isClear)
        result.setStatusChanged(result.isClear)
        return result
    }
}
