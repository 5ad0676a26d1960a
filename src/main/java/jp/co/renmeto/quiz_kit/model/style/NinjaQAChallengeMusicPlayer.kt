/*
 * ChallengeMusicPlayer variant that plays a sound after a question only when the answer kind is
 * MARU. It waits one second on the main looper, then picks one of two result-level sounds at
 * random. Both quiz result hooks are overridden with empty bodies.
 */
package jp.co.renmeto.quiz_kit.model.style

import android.content.Context
import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import v6.HelpDialogHelper

/**
 *
 * 忍者QCのとき、答え合わせの音を〇のときのみに変更するようにする
 */

class NinjaQAChallengeMusicPlayer : ChallengeMusicPlayer() {
    /**
     * The candidates for the MARU sound; one is chosen per answer.
     */
    val maruSoundIDs: IntArray = intArrayOf(
        R.raw.qk_challenge_result_level_5,
        R.raw.qk_challenge_result_level_4
    )

    override fun playQuestionResult(context: Context, challenge: Challenge, userChoice: UserChoice) {
        // Matched by identity. Any other answer kind posts nothing, so it stays silent.
        if (userChoice.answerKind === AnswerKind.MARU) {
            // Play a sound after 1 sec.
            Handler(Looper.getMainLooper()).postDelayed({
                val audioPlayer = GR.i()
                // The choice uses the generator from HelpDialogHelper.randomGenerator() rather
                // than the default random source. The context captured here is held until the
                // delayed task runs.
                audioPlayer.play(context, maruSoundIDs.random(HelpDialogHelper.randomGenerator()))
            }, 1000)
        }

    }

    /**
     * Empty bodies: nothing runs here at either quiz result stage.
     */
    override fun playQuizResult1(context: Context, challenge: Challenge) {

    }

    override fun playQuizResult2(context: Context, challenge: Challenge) {

    }
}
