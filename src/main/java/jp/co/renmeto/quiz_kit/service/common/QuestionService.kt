/*
 * Decides whether a question has audio to play after answering and plays it. The check is true
 * when either hasSound or hasAnswerSound is set. Playback prefers the question's own sound path
 * over the answer sound path. Each path is resolved through AudioPathResolver before being passed
 * to GR.instance().play.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import audio.AudioPathResolver

object QuestionService {

    /**
     * 答えの音声があるかどうか
     * @param question Question
     * @return Boolean
     */
    fun hasQuestionResultSound(question: Question): Boolean {
        if (question.hasSound) {
            return true
        }
        if (question.hasAnswerSound) {
            return true
        }
        return false
    }

    /**
     * 答えの音声を再生
     * @param context Context
     * @param question Question
     */
    fun playQuestionResultSound(context: Context, question: Question) {
        if (question.hasSound) {
            playSound(context, question)
        } else {
            // This branch does not check hasAnswerSound, so it runs whenever hasSound is false and
            // plays answerSoundPath as given.
            GR.instance().play(
                context,
                AudioPathResolver.resolveSoundPath(context, question.answerSoundPath)
            )
        }
    }


    /**
     * 音声を再生
     * @param context Context
     * @param question Question
     */
    fun playSound(context: Context, question: Question) {
        GR.instance().play(
            context,
            AudioPathResolver.resolveSoundPath(context, question.soundPath)
        )
    }
}
