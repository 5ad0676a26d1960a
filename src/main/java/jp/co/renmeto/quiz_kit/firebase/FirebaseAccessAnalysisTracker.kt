/*
 * Sends app events to Firebase: page views and other content selections go to Analytics through
 * the track override, and free-text log lines go to Crashlytics. init must run before track, since
 * track reads the stored context; the public tracking methods take their own context and can be
 * called directly.
 */
package jp.co.renmeto.quiz_kit.firebase

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import jp.co.renmeto.quiz_kit.service.DefaultAccessAnalysisTracker

class FirebaseAccessAnalysisTracker : DefaultAccessAnalysisTracker() {
    /**
     * Holds the application context, not the caller's, so a tracker kept for the app's lifetime
     * does not keep an Activity alive.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        super.init(context)
        this.context = context.applicationContext
    }

    // Pages go to Analytics as screen views, every other event as selected content.
    override fun track(contentType: String, value: String) {
        if (contentType == CONTENT_TYPE_PAGE) {
            trackScreenView(context, value)
        } else {
            tackContent(context, contentType, value)
        }
    }

    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    fun trackScreenView(context: Context, screenName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            // The same string fills both the screen name and the screen class.
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun tackCustomEvent(context: Context, eventName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {

        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    fun tackContent(context: Context, contentType: String, itemId: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            // A blank itemId is left out, so the event carries only the content type.
            if (itemId.isNotBlank()) {
                putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            }
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }
}
