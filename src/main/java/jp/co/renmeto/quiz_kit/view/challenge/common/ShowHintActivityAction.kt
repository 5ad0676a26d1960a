/*
 * Opens the hint screen for one question. The question is written into the intent, the style is
 * added as an extra only when one is given, and the intent passes through
 * ActivityLauncher.prepareIntent before the activity starts.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import l7.ActivityLauncher
import n7.QuestionIntentWriter

class ShowHintActivityAction constructor(
        private val question: Question,
        private val theme: QKStyle?) {
    fun execute(activity: Activity) {
        val intent = Intent(activity, QuestionHintActivity::class.java)
        QuestionIntentWriter.instance.putQuestion(intent, question)
        if(theme != null){
            intent.putExtra("jp.co.renmeto.quiz_kit.qk_theme", theme)
        }
        ActivityLauncher.prepareIntent(activity, intent)
        activity.startActivity(intent)
    }
}
