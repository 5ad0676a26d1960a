/*
 * Supplies the result screen's settings for a survival challenge: fixed string resources for the
 * pause dialog and result title, score markup, and which buttons appear. Both score methods build
 * a new SurvivalRanking from mChallenge.status on every call, so they show the status as it is at
 * that moment. save persists only after the challenge has a result, and only on the first such
 * call, by writing the quiz category's params through saveRanking. submitScore does nothing.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.service.ChallengeService
import java.util.Locale

internal class SurvivalChallengeService constructor(var mChallenge: SurvivalChallenge) :
    ChallengeService {
    /**
     * Guards against saving the same survival result to the params file more than once
     * across repeated save calls.
     */
    var mChangedStatusSaved = false

    override fun getCannotChallengeMessageResID(): Int = 0

    override val challenge: Challenge
        get() = mChallenge

    override fun getChallengeResultImageResID(): Int = 0

    override fun getChallengeResultTitleResID(): Int = R.string.qk_challenge_survival_wrong_questions

    override fun getPauseActionResID(): Int = R.string.qk_challenge_give_up

    override fun getPauseMessageResID(): Int = R.string.qk_challenge_give_up_message

    override fun getPauseTitleResID(): Int = R.string.qk_challenge_pause

    /**
     * The point value is written first and the label follows inside four nested small tags, so the
     * label renders much smaller than the number. A point of 120 gives "<small>120</small>"
     * followed by the wrapped label.
     */
    override fun getScoreHTML(context: Context): String {
        val ranking = SurvivalRanking(mChallenge.status)
        return String.format(
            Locale.JAPAN,
            "<small>%d</small><small><small><small><small>%s</small></small></small></small>",
            ranking.point,
            context.getString(R.string.qk_challenge_survival_point)
        )
    }

    /**
     * The localized correct-answer string takes maruCount as its one integer argument, and the
     * ranking name is appended in red. The outer format only joins these two pieces with a space.
     */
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
            ranking.getName()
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

    /**
     * A call with no result saves nothing. Once a save has happened, later calls do nothing. The
     * flag is set before saveRanking runs, so a save that throws is not retried.
     */
    override fun save(context: Context) {
        if (mChallenge.result == null) return;
        if (!mChangedStatusSaved) {
            mChangedStatusSaved = true
            saveRanking(context)
        }
    }

    override fun submitScore(context: Context) {}

    /**
     * The ranking lives in the category's params file, which the category reads back on load.
     */
    private fun saveRanking(context: Context) {
        mChallenge.quizCategory.saveQuizCategoryParams(context)
    }
}
