package jp.co.renmeto.quiz_kit.local_notification

import android.app.Activity
import android.content.Intent

/**
 * Keeps the launch intent that the splash screen received until the study screen handles it.
 */
object LocalNotificationRouter {
    private var pendingIntent: Intent? = null

    @JvmStatic
    fun handleIntent(intent: Intent?) {
        pendingIntent = intent
    }

    /**
     * The intent is handled once; a later study screen finds nothing pending.
     */
    @JvmStatic
    fun handle(activity: Activity) {
        pendingIntent = null
    }
}
