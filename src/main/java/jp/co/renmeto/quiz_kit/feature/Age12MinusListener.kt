/*
 * Handles the under-12 answer of the age-selection dialog by refusing use. It shows a second
 * dialog with the policy message that cannot be cancelled, and it resumes the waiting coroutine
 * only when OK is tapped.
 */
package jp.co.renmeto.quiz_kit.feature

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import jp.co.renmeto.quiz_kit.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class Age12MinusListener(
    private val continuation: Continuation<Boolean>,
    private val activity: AppCompatActivity,
) : DialogInterface.OnClickListener
{
    override fun onClick(di: DialogInterface, i: Int)
    {
        AlertDialog.Builder(this.activity)
            .setMessage(R.string.qk_feature_google_play_policy_jh_mode_age_12_minus_cannot_use)
            .setPositiveButton(
                R.string.qk_ok,
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int)
                    {
                        // false tells showAgeSelection's caller the app cannot be used;
                        // applyJhMode is not called, so no mode is saved.
                        continuation.resume(false)
                    }
                }
            )
            .setCancelable(false)
            .show()
    }
}
