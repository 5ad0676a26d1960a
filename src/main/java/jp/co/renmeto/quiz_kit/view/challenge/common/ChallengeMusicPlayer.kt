/*
 * Plays the sound effects and narrated audio of a challenge. The screen calls its play methods at
 * each stage. Short clips go through the shared ogg player. Narrated files are resolved to paths
 * and posted to a main-thread handler after a delay. Pending narration is cancelled whenever a new
 * question or answer sound starts, so only the latest one plays. The empty methods are hooks for
 * subclasses.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.os.Handler
import android.os.Looper

import settings.AppSettings

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

import util.AudioPathResolver

/**
 * The flags decide whether answer results are voiced and whether wrong answers stay silent, and
 * the two resource IDs let subclasses swap the correct and wrong clips.
 */
open class ChallengeMusicPlayer @JvmOverloads constructor(var isPlayQuestionResult: Boolean = true, var isPlayQuestionResultOnlyMaru: Boolean = true, val maruQuestionResultSoundResID: Int = R.raw.qk_challenge_question_answer_maru, val batsuQuestionResultSoundResID: Int = R.raw.qk_challenge_question_answer_batsu) {
    var isPlayQuestionLevel2Sound = false
    var isPlayQuestionSound = true

    open fun playHint(context: Context, challenge: Challenge) {
    }

    open fun playQuestionBGM(context: Context, challenge: Challenge) {
    }

    open fun playQuestion(context: Context, challenge: Challenge) {
        val question = challenge.currentQuestion
        // Questions with their own sound are voiced by playQuestionSound instead, so the generic
        // question chime is skipped here.
        if (isPlayQuestionSound && question.hasSound) {
            return
        }
        // With the level-2 flag set, the final question gets its own chime instead of the app's
        // configured one.
        if (isPlayQuestionLevel2Sound && challenge.isLastQuestion) {
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_question_level2)
        } else {
            GR.i().oggSoundPlayer.play(AppSettings.config().challengeQuestionSoundResID())
        }
    }

    open fun playAnswer(context: Context, question: Question) {
        // Cancels any narration still queued from the question so it cannot start over the answer.
        removePlayDescriptionCallBack()
        if (question.hasAnswerSound) {
            val delayMillis = 600
            playDescription(context, question.answerSoundPath, delayMillis)
        }
    }

    open fun playQuestionResult(context: Context, challenge: Challenge, userChoice: UserChoice) {
        if (!isPlayQuestionResult) {
            return
        }
        // In this mode only correct answers make a sound and wrong ones are silent.
        if (isPlayQuestionResultOnlyMaru) {
            if (userChoice.answerKind == AnswerKind.MARU) {
                GR.i().oggSoundPlayer.play(maruQuestionResultSoundResID)
            }
        } else {
            if (userChoice.answerKind == AnswerKind.MARU) {
                GR.i().oggSoundPlayer.play(maruQuestionResultSoundResID)
            } else {
                GR.i().oggSoundPlayer.play(batsuQuestionResultSoundResID)
            }
        }
    }

    open fun playTick(context: Context, challenge: Challenge) {
    }

    /**
     * Posts playback of a narrated file to run after delayMillis on the main thread; an empty path
     * plays nothing.
     */
    protected fun playDescription(context: Context, soundPath: String, delayMillis: Int) {
        if (soundPath.isEmpty()) {
            return
        }
        handler.postDelayed({
            val filePath = AudioPathResolver.resolve(context, soundPath)
            GR.i().play(context, filePath)
        }, delayMillis.toLong())
    }

    protected fun removePlayDescriptionCallBack() {
        // A null token removes every pending post on this player's handler, including narration
        // queued by playDescription.
        handler.removeCallbacksAndMessages(null)
    }

    private val handler = Handler(Looper.getMainLooper())

    open fun playQuestionSound(context: Context, challenge: Challenge) {
        removePlayDescriptionCallBack()
        val question = challenge.currentQuestion
        // Stops sounds already playing, then narrates the question 500 ms later.
        if (isPlayQuestionSound && question.hasSound) {
            GR.i().stopSounds()
            val delayMillis = 500
            playDescription(context, challenge.currentQuestion.soundPath, delayMillis)
        }
    }

    open fun playQuizResult1(context: Context, challenge: Challenge) {
    }

    open fun playQuizResult2(context: Context, challenge: Challenge) {
        val result = getChallengeResult(challenge)
        // A result with an award certificate stays silent here.
        if (hasAwardCertificate(result)) {
            return  // 賞状が出る話はここで音は出さない
        }
        if (challengeMusicPlayerIsPlayQuizResult2) {
            return
        }
        // The result level indexes the six-clip table, so it must be 0 to 5; a missing result
        // plays the level 0 clip.
        GR.i().oggSoundPlayer.play(challengeResultIDs[getChallengeResultLevel(result)])
    }

    // true when the app type does not want the result sound played
    private val challengeMusicPlayerIsPlayQuizResult2: Boolean
        get() = !AppSettings.current().appType.challengeMusicPlayerIsPlayQuizResult2

    private fun getChallengeResult(challenge: Challenge): ChallengeResult? {
        return challenge.result
    }

    private fun getChallengeResultLevel(result: ChallengeResult?): Int {
        return result?.level ?: 0
    }

    private fun hasAwardCertificate(result: ChallengeResult?): Boolean {
        return result?.awardCertificate != null
    }

    open fun stopQuestionBGMOnChallengeResult(context: Context, challenge: Challenge) {
    }

    open fun stopQuestionBGM(context: Context, challenge: Challenge) {
    }

    companion object {
        /**
         * Each index matches a result level, from entry 0 for level 0 up to entry 5 for level 5.
         */
        val challengeResultIDs = intArrayOf(R.raw.qk_challenge_result_level_0, R.raw.qk_challenge_result_level_1, R.raw.qk_challenge_result_level_2, R.raw.qk_challenge_result_level_3, R.raw.qk_challenge_result_level_4, R.raw.qk_challenge_result_level_5)
    }
}
