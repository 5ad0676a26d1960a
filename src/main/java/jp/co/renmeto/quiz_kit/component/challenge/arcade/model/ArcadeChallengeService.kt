package jp.co.renmeto.quiz_kit.component.challenge.arcade.model

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.service.ChallengeService
import java.util.Locale

/**
 * Result page of the arcade mode: correct answers out of all questions; retry and go to top. It
 * keeps no record, so nothing is saved.
 */
internal class ArcadeChallengeService(private val arcadeChallenge: ArcadeChallenge) : ChallengeService {

    override val challenge: Challenge
        get() = arcadeChallenge

    override fun save(context: Context) {}

    override fun submitScore(context: Context) {}

    override fun getPauseMessageResID(): Int = R.string.qk_challenge_give_up_message

    override fun getCannotChallengeMessageResID(): Int = 0

    override fun getPauseTitleResID(): Int = R.string.qk_challenge_pause

    override fun getPauseActionResID(): Int = R.string.qk_challenge_give_up

    override fun getChallengeResultImageResID(): Int = 0

    override fun getChallengeResultTitleResID(): Int = R.string.qk_result

    override fun hasSubScore(): Boolean = false

    override fun hasRetryAd(): Boolean = false

    override fun hasRetryButton(): Boolean = true

    override fun hasNextButton(): Boolean = false

    override fun hasGotoTopButton(): Boolean = true

    override fun getScoreHTML(context: Context): String = String.format(
        Locale.JAPAN, "%d / %d", arcadeChallenge.status.maruCount, arcadeChallenge.answerCount
    )

    override fun getSubScoreHTML(context: Context): String = ""
}
