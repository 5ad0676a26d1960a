/*
 * Keeps the survival-mode high score table for a category: five entries ordered by point, highest
 * first, with the top entry shown as the category's score. The init block fills the table with
 * five invalid placeholders, so the lookups at index 0 always have an entry. updateRanking inserts
 * a finished run's status, re-sorts and drops the last entry, so the table stays at five. The
 * challenged, cleared and total question counts are read straight from quizCategory.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus

class QuizCategorySurvival : QuizCategoryParam() {

    /**
     * ランキング
     */
    var mRankings: MutableList<SurvivalRanking> = ArrayList()

    override fun getChallengedQuestionsCount(): Int = quizCategory.challengedQuestionsCount

    override fun getClearedQuestionsCount(): Int = quizCategory.clearedQuestionsCount

    override fun getIntentSerialIDName(): String = ""

    override fun getLogName(): String = "quiz_category_survivals"

    /**
     * 最小ランキングポイント
     */
    val minRankingPoint: Long
        get() = if (mRankings.size == 0) {
            0L
        } else mRankings[mRankings.size - 1].point

    override fun getNameResID(): Int = R.string.qk_game_mode

    override fun getQuestionsCount(): Int = quizCategory.questionsCount

    val rankings: List<SurvivalRanking>
        get() = mRankings

    /**
     * Index 0 is the highest-scoring entry, since the table is sorted in descending order.
     */
    override fun getRecordLevel(): Int = mRankings[0].recordLevel

    override fun getScoreLabelNameResID(): Int = R.string.qk_high_score

    override fun getScoreTitleLabelNameResID(): Int = R.string.qk_challenge_survival_title

    override fun getScoreTitleValueString(): String = mRankings[0].getName()

    override fun getScoreValueString(): String = mRankings[0].getPointString()


    override fun reset() {}

    init {
        for (i in 0 until 5) {
            mRankings.add(SurvivalRanking.createInvalidSurvivalRanking())
        }
    }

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

        // Picks the first slot whose point is at most the new score, so on a tie the new entry
        // goes ahead of the older one. For example, with 500, 300, 200, 100, 50 and a new score of
        // 250, index 2 is chosen.
        for (i in mRankings.indices) {
            if (status.point >= mRankings[i].point) {
                result.newRankingIndex = i
                break
            }
        }

        // ランキングを追加
        mRankings.add(if (result.newRankingIndex == -1) mRankings.size else result.newRankingIndex, SurvivalRanking(status))

        // ランキング ソート
        mRankings.sortWith { r1: SurvivalRanking, r2: SurvivalRanking ->
            if (r1.point > r2.point) {
                // The comparator sorts by point from high to low, and Kotlin's sort is stable, so
                // tied entries keep the order set by the insert. In the example the table becomes
                // 500, 300, 250, 200, 100 once the 50 is removed.
                return@sortWith -1
            } else if (r1.point == r2.point) {
                return@sortWith 0
            }
            1
        }

        // 最下位 削除
        mRankings.removeAt(mRankings.size - 1)
        // Past the early returns, an index is always found while the table is non-empty, so any
        // run that reaches here counts as cleared.
        result.isClear = result.newRankingIndex != -1
        result.level = if (result.isClear) 5 else 0
        result.isNewRecordTime = result.isClear
        result.statusChanged = result.isClear
        return result
    }
}
