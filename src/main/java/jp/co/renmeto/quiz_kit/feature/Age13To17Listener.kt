/*
 * Handles the 13–17 answer by turning JH mode on, which also updates ads and saves the choice,
 * then resumes the waiting coroutine with true.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class Age13To17Listener(
    private val continuation: Continuation<Boolean>,
    private val activity: AppCompatActivity,
) : DialogInterface.OnClickListener
{
    override fun onClick(di: DialogInterface, i: Int)
    {
        JhModeFeature.applyJhMode(this.activity, true)
        this.continuation.resume(true)
    }
}
