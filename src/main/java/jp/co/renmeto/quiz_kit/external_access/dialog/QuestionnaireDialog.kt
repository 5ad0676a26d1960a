/*
 * Shows a borderless five-star rating dialog and reports the chosen rating through an optional
 * callback. onCreateDialog sets up the window, gives each star its own StarClickListener and wires
 * the close button. The first star tap clears the shared clickable flag, so later star taps and
 * the close button do nothing. The tapped position goes to scheduleResult, which waits 600 ms on a
 * Handler, calls the listener with the rating and then dismisses. The listener is read only when
 * that delayed callback runs, so it can still be set after the dialog is shown.
 */
package jp.co.renmeto.quiz_kit.external_access.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.co.renmeto.quiz_kit.R

class QuestionnaireDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val activity = activity!!

        val dialog = Dialog(activity)

        // The no-title feature has to be requested before setContentView below. The transparent
        // background lets the layout's own shape show instead of the default dialog frame.
        val x = dialog.window
        x?.requestFeature(Window.FEATURE_NO_TITLE)
        x?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setContentView(R.layout.qk_fragment_questionnaire_dialog)

        // The order matters because array index plus one is the rating a tap produces, so star_1
        // must stay first and star_5 last.
        val stars =
                arrayOf(
                        dialog.findViewById<ImageView>(R.id.evaluation_star_1),
                        dialog.findViewById(R.id.evaluation_star_2),
                        dialog.findViewById(R.id.evaluation_star_3),
                        dialog.findViewById(R.id.evaluation_star_4),
                        dialog.findViewById(R.id.evaluation_star_5)
                )

        // Each star gets its own listener instance, but all of them share this array and this
        // fragment, and so they share the clickable flag.
        stars.forEach { view ->
            view.setOnClickListener(StarClickListener(dialog, stars, this))
        }

        val closeButton = dialog.findViewById<Button>(R.id.questionnaire_close)
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Once a star has been tapped, clickable is false and the close button is ignored,
                // which leaves the pending delayed result to close the dialog.
                if (clickable) {
                    // This is the fragment's current dialog, and nothing happens if it is null.
                    val x = this@QuestionnaireDialog.dialog
                    if (x != null) {
                        onDismiss(x)
                    }
                }
            }
        })

        return dialog
    }

    /**
     * Shows the fragment under a fixed tag in the given manager.
     */
    fun showDialog(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    fun getListener(): ((evaluation: Int) -> Unit)? {
        return listener
    }

    fun setListener(l: ((evaluation: Int) -> Unit)?) {
        listener = l
    }

    /**
     * Receives the rating from 1 to 5. When this is null, the stars are filled and the dialog
     * closes with nothing reported.
     */
    private var listener: ((evaluation: Int) -> Unit)? = null
    /**
     * Read by the close button and by every star. It is set to false on the first star tap and
     * never set back to true in this class.
     */
    private var clickable: Boolean = true

    companion object {
        private const val TAG = "QuestionnaireDialog"
    }

    /**
     * Handles a tap on any star by filling stars in array order until it reaches the tapped view.
     */
    private class StarClickListener(private val dialog: Dialog, private val views: Array<ImageView>, private val questionnaire: QuestionnaireDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            if (questionnaire.clickable) {
                var selected = 0
                questionnaire.clickable = false
                // Fill the stars up to the tapped one; its position is the evaluation
                for (star in views) {
                    selected++
                    star.setImageResource(R.drawable.baseline_star_black_36)
                    // Example: tapping star_3 fills star_1, star_2 and star_3, leaves star_4 and
                    // star_5 untouched, and schedules a result of 3.
                    if (view == star) {
                        questionnaire.scheduleResult(selected)
                        return
                    }
                }
            }
        }
    }

    /**
     * The delay keeps the filled stars visible before the dialog closes. The no-argument Handler
     * binds to the calling thread's looper, which here is the UI thread of the click.
     */
    private fun scheduleResult(evaluation: Int) {
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The listener runs before dismissal, so whatever it shows appears while this
                // dialog is still on screen.
                listener?.also { fn -> fn(evaluation) }
                val x = dialog
                if (x != null) {
                    onDismiss(x)
                }
            }
        }, 600)
    }
}
