/*
 * Boots the quiz app at process start. onCreate builds the style, external collaborator, ID
 * service, local notification service, access tracker and app type from class names kept in string
 * resources. It then sets up QuizEnvironment and creates and loads the Model before it calls the
 * onModelLoaded hook. Any failure in that sequence is rethrown as an Error, so the process stops
 * instead of running with lateinit fields left unset. Later, a process lifecycle observer raises
 * resumeAdPending after a long absence, and the activity callbacks consume that flag on the next
 * resumed BaseStudyActivity.
 */
package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex

import jp.co.renmeto.quiz_kit.activity.BaseStudyActivity
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator
import jp.co.renmeto.quiz_kit.feature.HouseAdManager
import jp.co.renmeto.quiz_kit.feature.JhModeFeature
import jp.co.renmeto.quiz_kit.model.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.service.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.service.common.IDService
import jp.co.renmeto.quiz_kit.service.common.LocalNotificationService
import jp.co.renmeto.quiz_kit.service.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.style.StyleConfig
import jp.co.renmeto.quiz_kit.util.U

open class QuizApplication : Application(){

    companion object QuizCompanion {
        /**
         * Set at the start of onCreate; reading application before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: QuizApplication

        @JvmStatic
        val application: QuizApplication
            get() = instance
    }

    lateinit var externalCollaborator: ExternalCollaborator
        private set
    lateinit var idService: IDService
        private set
    /**
     * Filled in onCreate; unlike the fields around it, its setter is public.
     */
    lateinit var info: PackageInfo
    lateinit var localNotificationService: LocalNotificationService
        private set
    /**
     * Nothing here assigns it, so it stays null unless it is set from elsewhere.
     */
    var pushNotificationProcessService: PushNotificationProcessService? = null

    /**
     * Set by QuizLifecycleObserver and cleared by ActivityLifecycleHandler; it ties a long absence
     * to the next study screen shown.
     */
    private var resumeAdPending: Boolean = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files this early so that classes loaded later in onCreate can
        // be found on devices without native multidex.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that code running during the setup below can already reach the
        // application.
        instance = this

        try {
            val styleClassName = resources.getString(R.string.qk_style_class_name)
            // Each class named in these resources is loaded by reflection and needs a public
            // no-argument constructor. A wrong name or type throws, and the catch below turns that
            // into an Error.
            val styleConfig = Class.forName(styleClassName).newInstance() as StyleConfig
            GR.reset(this, styleConfig.requiredSoundResIDs())

            // GET_META_DATA fills the package's meta-data bundle, and this PackageInfo is handed
            // to U.UI and ApplicationInformation below.
            info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)

            U.UI.initFromPackage(applicationContext, info)

            val collaboratorClassName = resources.getString(R.string.qk_external_collaborator_class_name)
            val collaborator = Class.forName(collaboratorClassName).newInstance() as ExternalCollaborator
            collaborator.init(applicationContext)
            externalCollaborator = collaborator

            val idServiceClassName = resources.getString(R.string.qk_id_service_class_name)
            val service = Class.forName(idServiceClassName).newInstance() as IDService
            service.init(this, applicationContext)
            idService = service

            val localNotificationServiceClassName = resources.getString(R.string.qk_local_notificatoin_sevice_class_name)
            val notificationService = Class.forName(localNotificationServiceClassName).newInstance() as LocalNotificationService
            notificationService.init(this, applicationContext)
            localNotificationService = notificationService

            val accessAnalysisTrackerClassName = resources.getString(R.string.qk_access_analysis_tracker_class_name)
            val accessAnalysisTracker = Class.forName(accessAnalysisTrackerClassName).newInstance() as AccessAnalysisTracker
            accessAnalysisTracker.init(applicationContext)

            val appTypeClassName = resources.getString(R.string.qk_app_type)
            val appType = Class.forName(appTypeClassName).newInstance() as AppType

            // This runs before QuizEnvironment.init, so it cannot rely on QuizEnvironment.
            JhModeFeature.initialize(applicationContext)

            // Initialize the environment
            QuizEnvironment.init(
                applicationContext,
                ApplicationInformation(applicationContext, info, appType),
                styleConfig,
                createAdManager(applicationContext),
                accessAnalysisTracker
            )

            val appID = QuizEnvironment.getInstance().applicationInformation.id
            // appID comes from the ApplicationInformation just stored in QuizEnvironment, so this
            // must come after QuizEnvironment.init.
            val model = Model(applicationContext, appID, Subject.createSubjects(appID, applicationContext))

            // The model is handed to QuizEnvironment before load, so anything load reaches through
            // QuizEnvironment.getInstance() already finds it.
            QuizEnvironment.getInstance().initialize(applicationContext, model)

            model.load(applicationContext)

            onModelLoaded()

            ProcessLifecycleOwner.get().lifecycle.addObserver(QuizLifecycleObserver())
            this.registerActivityLifecycleCallbacks(ActivityLifecycleHandler())
        } catch (e: Exception) {
            // Error is not a subclass of Exception, so handlers written for Exception do not catch
            // this.
            throw Error(e)
        }
    }

    /**
     * Empty by default. Overrides run once, inside the try in onCreate, so their exceptions also
     * become an Error.
     */
    protected open fun onModelLoaded() {}


// MARK: - Private Method

    // Chooses the AdManager implementation from the ad resource flags
    private fun createAdManager(context: Context): AdManager {
        // Example: qk_ad_enabled true with the reward flag false picks ValidAdManager.
        // qk_ad_enabled false gives InvalidAdManager, whatever the reward flag says.
        return if (context.resources.getBoolean(R.bool.qk_ad_enabled)) {
            val className = if (context.resources.getBoolean(R.bool.qk_ad_movie_reward_enabled))
                "jp.co.renmeto.quiz_kit.ad.ADFMovieRewardValidAdManager"
            else
                "jp.co.renmeto.quiz_kit.ad.ValidAdManager"
            val adManagerClass = Class.forName(className)
            // Both named classes must have a public constructor that takes a Context.
            val constructor = adManagerClass.getConstructor(Context::class.java)
            constructor.newInstance(context) as AdManager
        } else {
            InvalidAdManager(context)
        }
    }

    inner class QuizLifecycleObserver : LifecycleObserver {
        /**
         * Starts when the observer is created and moves only when the threshold trips, so the gap
         * is measured from the last trigger, not from the last start.
         */
        private var lastActiveTime: Long = System.currentTimeMillis()

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            val now = System.currentTimeMillis()
            // 20 * 60 * 60 * 1000 is 72,000,000 ms, or twenty hours. Example: a start 21 hours
            // after the last trigger sets the flag and resets the clock, while a start after 5
            // hours changes nothing. The first start right after launch never passes the test.
            if (20 * 60 * 60 * 1000 < now - lastActiveTime) {
                lastActiveTime = now
                resumeAdPending = true
            }
        }
    }

    inner class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            // Other activities leave the flag set, so the alerts wait for the first
            // BaseStudyActivity to resume.
            if (resumeAdPending && activity is BaseStudyActivity) {
                // Cleared before the alerts are shown, so they appear only once per trigger.
                resumeAdPending = false
                HouseAdManager.showAlerts(activity)
            }
        }
    }
}
