/*
 * Stores a question in an Intent as its serial ID and looks it up again in the shared
 * QuizEnvironment model's question list.
 */
package jp.co.renmeto.quiz_kit.activity.intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.question.Question

object QuestionIntents {

    /**
     * 問題を保存します。
     */
    fun Intent.putQuestion(question: Question): Intent {
        return putExtra("jp.co.renmeto.quiz_kit.qestion_serial_id", question.serialID)
    }

    /**
     * 問題を復元します。
     */
    fun Intent.getQuestion(): Question {
        // If the extra is missing, this defaults to 0 and returns the first question. The serial
        // ID is used directly as a list index.
        val serialID = getIntExtra("jp.co.renmeto.quiz_kit.qestion_serial_id", 0)
        return QuizEnvironment.getInstance().model.questions[serialID]
    }
}
