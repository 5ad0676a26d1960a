/*
 * Implements LocalNotificationService with empty bodies, so application start, destroy and init
 * callbacks have no effect.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

class NullLocalNotificationService :  LocalNotificationService {
    override fun init(application: QuizApplication, context: Context) {
    }

    override fun onApplicationStart(activity: Activity) {
    }

    override fun onApplicationDestroy(activity: Activity) {
    }
}
