package jp.co.renmeto.quiz_kit.firebase

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import jp.co.renmeto.quiz_kit.service.common.DefaultAccessAnalysisTracker

class FirebaseAccessAnalysisTracker : DefaultAccessAnalysisTracker() {
    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * Messages go to the Crashlytics log attached to crash reports, not to Analytics.
     */
    override fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    override fun trackScreenView(context: Context, screenName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            // Both name and class carry the screen name, since the caller passes no separate
            // class.
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun tackCustomEvent(context: Context, eventName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {

        }
        // The event is logged with an empty bundle, so it carries no parameters beyond its name.
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    override fun tackContent(context: Context, contentType: String, itemId: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            // A blank item id is left out of the event, so only the content type is sent.
            if (itemId.isNotBlank()) {
                putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            }
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }
}
