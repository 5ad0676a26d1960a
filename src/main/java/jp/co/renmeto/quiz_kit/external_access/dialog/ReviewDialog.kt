/*
 * Shows a borderless two-button dialog that asks the user to review the app on the store, and
 * forwards each button to an optional caller-supplied click listener. The yes button runs the
 * listener stored as noListener, then tries to open the app's market page, or shows a
 * MessageDialog when no installed activity can open a market link. The no button runs the listener
 * stored as yesListener. Both buttons call onDismiss afterwards. Listeners are read at click time,
 * so they can be set after showDialog.
 */
package jp.co.renmeto.quiz_kit.external_access.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.co.renmeto.quiz_kit.e.MessageDialog
import jp.co.renmeto.quiz_kit.R

class ReviewDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the fragment is not attached. The captured activity is reused later by
        // the yes button.
        val activity = activity!!

        val dialog = Dialog(activity)

        val x = dialog.window
        x?.requestFeature(Window.FEATURE_NO_TITLE)
        x?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setContentView(R.layout.qk_fragment_review_dialog)

        val yesButton = dialog.findViewById<Button>(R.id.review_yes)
        yesButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The yes button runs noListener. ReviewService passes its rate handler through
                // setNoListener, so that handler is the one that runs on yes.
                val no = noListener
                if (no != null) {
                    no.onClick(view)
                }

                val packageName = activity.packageName
                val urlString = "market://details?id=%s".format(packageName)
                val uri = Uri.parse(urlString)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val packageManager = activity.packageManager

                // With no flags, queryIntentActivities lists the activities that can handle this
                // ACTION_VIEW intent. An empty list means none is installed.
                @Suppress("DEPRECATION")
                val resolveInfoList = packageManager.queryIntentActivities(intent, 0)

                // Open the store page only when some app can handle the market link
                if (0 < resolveInfoList.size) {
                    activity.startActivity(intent)
                    val no = noListener
                    if (no != null) {
                        no.onClick(view)
                    }
                } else {
                    // Without a handling activity, startActivity would throw, so the user is told
                    // instead through a MessageDialog with a single OK button.
                    val messageDialog = MessageDialog()
                    messageDialog.setMessage(R.string.qk_review_service_enable_google_play)
                    messageDialog.setPositiveButton(R.string.qk_ok, null)
                    messageDialog.showDialog(activity.supportFragmentManager)
                }
                // This runs after either branch, so the review dialog closes whether or not the
                // store opened.
                onDismiss(dialog)
            }
        })

        val noButton = dialog.findViewById<Button>(R.id.review_no)
        noButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The no button runs yesListener, which ReviewService fills with its decline
                // handler.
                val yes = yesListener
                if (yes != null) {
                    yes.onClick(view)
                }
                onDismiss(dialog)
            }
        })

        return dialog
    }

    fun showDialog(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    /**
     * Returns the listener that the yes button runs.
     */
    fun getNoListener(): View.OnClickListener? {
        return noListener
    }

    /**
     * Returns the listener that the no button runs.
     */
    fun getYesListener(): View.OnClickListener? {
        return yesListener
    }

    fun setNoListener(l: View.OnClickListener?) {
        noListener = l
    }

    fun setYesListener(l: View.OnClickListener?) {
        yesListener = l
    }

    private var noListener: View.OnClickListener? = null
    private var yesListener: View.OnClickListener? = null

    companion object {
        private const val TAG = "ReviewDialog"
    }
}
