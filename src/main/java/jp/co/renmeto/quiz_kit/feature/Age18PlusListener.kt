/*
 * Handles the 18-and-over answer by turning JH mode off, which saves the choice and passes false
 * to the ad manager, then resumes the waiting coroutine with true.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class Age18PlusListener(
    private val continuation: Continuation<Boolean>,
    private val activity: AppCompatActivity,
) : DialogInterface.OnClickListener
{
    override fun onClick(di: DialogInterface, i: Int)
    {
        JhModeFeature.applyJhMode(this.activity, false)
        this.continuation.resume(true)
    }
}
