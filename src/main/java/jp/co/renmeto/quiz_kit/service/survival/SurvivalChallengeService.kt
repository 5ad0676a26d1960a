package jp.co.renmeto.quiz_kit.service.survival

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import ranking.DefaultRankingRepository
import ranking.RankingRepository
import java.util.Locale

/**
 * Result-screen behaviour for survival mode; the ranking is saved once per challenge, only after a
 * result exists.
 */
internal class SurvivalChallengeService constructor(var mChallenge: SurvivalChallenge) :
    ChallengeService {
    /**
     * Guards against saving the same survival result to the ranking repository more than once
     * across repeated save calls.
     */
    var mChangedStatusSaved = false

    override val cannotChallengeMessageResID: Int
        get() = 0

    override val challenge: Challenge
        get() = mChallenge

    override val challengeResultImageResID: Int
        get() = 0

    override val challengeResultTitleResID: Int
        get() = R.string.qk_challenge_survival_wrong_questions

    override val pauseActionResID: Int
        get() = R.string.qk_challenge_give_up

    override val pauseMessageResID: Int
        get() = R.string.qk_challenge_give_up_message

    override val pauseTitleResID: Int
        get() = R.string.qk_challenge_pause

    override fun getScoreHTML(context: Context): String {
        // Point, correct count and rank name are all derived from the current challenge status
        // each time they are shown.
        val ranking = SurvivalRanking(mChallenge.status)
        return String.format(
            Locale.JAPAN,
            "<small>%d</small><small><small><small><small>%s</small></small></small></small>",
            ranking.point,
            context.getString(R.string.qk_challenge_survival_point)
        )
    }

    override fun getSubScoreHTML(context: Context): String {
        val ranking = SurvivalRanking(mChallenge.status)
        return String.format(
            Locale.JAPAN,
            "%s <font color=#FF0000>%s</font>",
            String.format(
                Locale.JAPAN,
                context.getString(R.string.qk_challenge_survival_num_of_correct_answers),
                ranking.maruCount
            ),
            ranking.name
        )
    }

    override fun hasGotoTopButton(): Boolean {
        return true
    }

    override fun hasNextButton(): Boolean {
        return false
    }

    override fun hasRetryAd(): Boolean {
        return true
    }

    override fun hasRetryButton(): Boolean {
        return true
    }

    override fun hasSubScore(): Boolean {
        return true
    }

    override fun save(context: Context) {
        // Nothing is saved before the challenge has produced a result.
        if (mChallenge.result == null) return;
        if (!mChangedStatusSaved) {
            mChangedStatusSaved = true
            saveRanking(context)
        }
    }

    override fun submitScore(context: Context) {}

    /**
     * The repository is a default parameter so another RankingRepository can be passed in instead
     * of the default one.
     */
    private fun saveRanking(
        context: Context,
        rankingRepository: RankingRepository = DefaultRankingRepository(context)
    ) {
        val quizCategory = mChallenge.quizCategory
        rankingRepository.save(quizCategory.survival, quizCategory.id)
    }
}
