/*
 * The contract between the quiz screens and an outside integration. It covers Activity lifecycle
 * hooks, creation hooks for the splash and study screens, challenge-result hooks and navigation
 * helpers. It also has a delegate slot through which an implementation reports back.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * Hooks the quiz screens call so an outside integration can react at each stage.
 */
interface ExternalCollaborator
{
    fun init(context: Context)
    fun initExternalCollborater(context: Context, caller: Activity)

    fun onStart(caller: Activity)
    fun onResume(caller: Activity)
    fun onPause(caller: Activity)

    fun notifyExternalCollborater(context: Context, caller: Activity, needCountCheck: Boolean)

    fun onCreateAtSplash(context: Context, caller: FragmentActivity)

    fun onCreateAtStudy(context: Context, caller: FragmentActivity)

    fun onChallengeResult(context: Context, challenge: Challenge)

    fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge)

    fun finish(context: Context)

    fun openMoreApplications(context: Context)

    fun notifyOnStudyActivity(): Boolean

    // Implementations report init and notify outcomes to this delegate; passing null clears it in
    // the default implementation.
    fun setDelegate(delegate: ExternalCollaboratorDelegate?)

    fun openReviewDialog(activity: FragmentActivity)
}
