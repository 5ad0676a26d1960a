/*
 * Local-notification hooks: init receives the application and a Context, and the application's
 * start and destroy each hand over an Activity.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * The local-notification service that QuizApplication builds from
 * R.string.qk_local_notificatoin_sevice_class_name.
 */
interface LocalNotificationService {
    fun init(application: QuizApplication, context: Context)

    fun onApplicationStart(activity: Activity)

    fun onApplicationDestroy(activity: Activity)
}
