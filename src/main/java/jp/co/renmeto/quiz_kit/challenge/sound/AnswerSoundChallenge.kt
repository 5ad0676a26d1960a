/*
 * Plays a question's own answer sound once its answer is shown, adding this to the base challenge
 * sound player.
 */
package jp.co.renmeto.quiz_kit.challenge.sound

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 回答音出題問題.
 *
 * [ChallengeSoundPlayer] に、回答音を流す機能を追加するクラスです。
 *
 * @see ChallengeSoundPlayer
 */
class AnswerSoundChallenge(soundEnabled: Boolean, maruOnly: Boolean) : ChallengeSoundPlayer(
    soundEnabled, maruOnly) {
    override fun onAnswerShown(context: Context, question: Question) {
        // Pending sounds are cancelled first so an earlier scheduled sound cannot play alongside
        // this one; questions without an answer sound stay silent.
        cancelPendingSounds()
        if (question.hasAnswerSound()) {
            playSoundDelayed(context, question.answerSoundPath, 1000)
        }
    }
}
