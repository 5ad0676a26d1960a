/*
 * Plays a question's sound through GR.i().play, looking the path up as a raw resource ID with
 * U.UI.getRawId.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import android.os.Handler
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.U

object QuestionService {
    fun hasQuestionResultSound(question: Question): Boolean {
        return question.hasSound() ||  question.hasAnswerSound()
    }

    /**
     * A question's own sound takes priority, and its answer sound path is used only when it has
     * none.
     */
    fun playQuestionResultSound(context: Context, handler: Handler, question: Question) {
        if (question.hasSound()) {
            playSound(context, question)
        } else {
            GR.i().play(context, U.UI.getRawId(question.getAnswerSoundPath()))
        }
    }

    fun playSound(context: Context, question: Question) {
        val soundFilem = question.getSoundPath()
        GR.i().play(context, U.UI.getRawId(soundFilem))
    }
}
