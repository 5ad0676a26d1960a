/*
 * A do-nothing ExternalCollaborator that subclasses can extend by overriding only the hooks they
 * need. Its init and notify hooks report success at once to the delegate stored by setDelegate,
 * which is read back through the overridable getDelegate. Both more-apps entry points go through
 * openMoreApps. That method picks a string resource, tags web addresses with the app's bundle ID
 * and passes the result to AppNavigator.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.AppNavigator
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

open class DefaultExternalCollaborator : ExternalCollaborator
{
    private var delegate: ExternalCollaboratorDelegate? = null

    open fun getDelegate(): ExternalCollaboratorDelegate?
    {
        return this.delegate
    }

    override fun init(context: Context)
    {
    }

    override fun initExternalCollborater(context: Context, caller: Activity)
    {
        // Reports true at once; with no delegate set, nothing is called.
        val delegate = this.getDelegate()
        if (delegate != null)
            delegate.onInit(this, true)
    }

    override fun onStart(caller: Activity)
    {
    }

    override fun onResume(caller: Activity)
    {
    }

    override fun onPause(caller: Activity)
    {
    }

    override fun notifyExternalCollborater(context: Context, caller: Activity, needCountCheck: Boolean)
    {
        // needCountCheck is not read here, and any delegate always receives true.
        val delegate = this.getDelegate()
        if (delegate != null)
            delegate.onNotify(this, true)
    }

    override fun onChallengeResult(context: Context, challenge: Challenge)
    {
    }

    override fun onCreateAtSplash(context: Context, caller: FragmentActivity)
    {
    }

    override fun onCreateAtStudy(context: Context, caller: FragmentActivity)
    {
    }

    override fun finish(context: Context)
    {
    }

    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge)
    {
    }

    open fun openMoreApplication(context: Context)
    {
        this.openMoreApps(context, true)
    }

    override fun openMoreApplications(context: Context)
    {
        this.openMoreApps(context, false)
    }

    override fun notifyOnStudyActivity() : Boolean
    {
        return false
    }

    override fun setDelegate(delegate: ExternalCollaboratorDelegate?)
    {
        this.delegate = delegate
    }

    override fun openReviewDialog(activity: FragmentActivity)
    {
    }

    // isApp true reads qk_more_app_url and false reads qk_more_apps_url; if AppKitUtils.isEmpty
    // reports the string empty, nothing opens.
    fun openMoreApps(context: Context, isApp: Boolean)
    {
        var appUrl = context.getString(if (isApp) R.string.qk_more_app_url else R.string.qk_more_apps_url)
        if (AppKitUtils.isEmpty(appUrl) == true)
            return

        // A value containing "http" gets "?app_id=" plus the bundle ID, so bundle ID a.b ends the
        // URL with ?app_id=a.b. Any other value opens unchanged.
        if (appUrl!!.contains("http"))
        {
            val info = QuizEnvironment.getInstance().applicationInformation
            appUrl += "?app_id=" + info.bundleID
        }
        AppNavigator.openCustomTab(context, appUrl)
    }

}
