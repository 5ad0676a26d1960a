/*
 * Builds a share menu dialog whose buttons are each either hidden or wired, based on the
 * qk_share_enabled resource flag and the restricted field. The caller sets restricted, message and
 * the callbacks before showing, because createView reads them when onCreateDialog runs. The
 * twitter and others buttons only invoke their callbacks and leave the dialog open. The close
 * button is the only one that dismisses the dialog.
 */
package jp.co.renmeto.quiz_kit.e

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.app_kit.TwitterUtils
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

class ShareMenuFragment : DialogFragment() {
    /**
     * When true, this hides the review and more-apps buttons and relabels the close button as
     * cancel.
     */
    var restricted = false
    /**
     * An empty string hides the message view completely.
     */
    var message = ""
    var twitterCallback: (() -> Unit)? = null
    var othersCallback: (() -> Unit)? = null
    var closeCallback: (() -> Unit)? = null


    private fun createView(): View {
        val dialogView = View.inflate(context, R.layout.qk_share_menu_dialog, null)

        // With no activity attached, the inflated layout is returned as it is, with default
        // visibility and no click listeners.
        activity?.let { activity ->
            val shareEnabled = dialogView.resources.getBoolean(R.bool.qk_share_enabled)

            val messageTextView = dialogView.findViewById<TextView>(R.id.qk_share_menu_message)
            if (message.isEmpty()) {
                messageTextView.visibility = View.GONE
            } else {
                messageTextView.text = message
            }

            val twitterShareButton = dialogView.findViewById<Button>(R.id.qk_share_menu_twitter)
            // The twitter button needs both the share flag and TwitterUtils reporting that Twitter
            // is available for this activity. Otherwise it is removed.
            if (shareEnabled && TwitterUtils.isTwitterAvailable(activity)) {
                twitterShareButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        twitterCallback?.invoke()
                    }
                })
            } else {
                twitterShareButton.visibility = View.GONE
            }

            val othersShareButton = dialogView.findViewById<Button>(R.id.qk_share_menu_others)
            if (shareEnabled) {
                othersShareButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        othersCallback?.invoke()
                    }
                })
            } else {
                othersShareButton.visibility = View.GONE
            }

            val reviewButton = dialogView.findViewById<Button>(R.id.qk_share_menu_review)
            // The review button is shown only when restricted is false and sharing is enabled. Any
            // other combination hides it, and the more-apps button below follows the same rule.
            if (restricted || ! shareEnabled) {
                reviewButton.visibility = View.GONE
            } else {
                reviewButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // This goes through the application's externalCollaborator. With
                        // ExternalAccessExternalCollaborator, this opens ReviewService's
                        // satisfaction dialog.
                        QuizApplication.application.externalCollaborator.openReviewDialog(activity)
                    }
                })
            }

            val moreAppsButton = dialogView.findViewById<Button>(R.id.qk_share_menu_more_apps)
            if (restricted || ! shareEnabled) {
                moreAppsButton.visibility = View.GONE
            } else {
                moreAppsButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        QuizApplication.application.externalCollaborator.openMoreApplications(activity)
                    }
                })
            }

            val closeButton = dialogView.findViewById<Button>(R.id.qk_share_menu_close)
            // The close button stays visible in every case; only its label changes.
            if (restricted) {
                closeButton.setText(R.string.qk_cancel)
            }
            closeButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The dialog is dismissed first, so closeCallback runs after dismissal has
                    // been requested.
                    dismiss()
                    closeCallback?.invoke()
                }
            })
        }

        return dialogView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built on the activity, using the view configured by createView.
        val builder = AlertDialog.Builder(activity)
        builder.setView(createView())
        return builder.create()
    }


    override fun onDestroyView() {
        return super.onDestroyView()
    }

}
