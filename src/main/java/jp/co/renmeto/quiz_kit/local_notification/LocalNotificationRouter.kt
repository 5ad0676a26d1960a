package jp.co.renmeto.quiz_kit.local_notification

import android.app.Activity
import android.content.Intent

/**
 * Carries the intent that started the app (the splash) to the first study screen, which takes it.
 * The app's local-notification service (NullLocalNotificationService) posts no notification, so
 * no intent names a screen to open.
 */
object LocalNotificationRouter {
    /**
     * Held from the splash until the first study screen calls handle().
     */
    private var launchIntent: Intent? = null

    @JvmStatic
    fun handleIntent(intent: Intent?) {
        launchIntent = intent
    }

    @JvmStatic
    fun handle(activity: Activity) {
        // Cleared on the first handle(), so a later screen takes nothing.
        launchIntent = null
    }
}
