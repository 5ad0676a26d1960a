package jp.co.renmeto.quiz_kit.e

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A message with one button; set the message and the button before showing.
 */
class MessageDialog : DialogFragment() {
    private var message: CharSequence? = null
    private var messageResId = 0
    private var positiveTextResId = android.R.string.ok
    private var positiveListener: View.OnClickListener? = null

    fun setMessage(message: String) {
        this.message = message
    }

    fun setMessage(resId: Int) {
        messageResId = resId
    }

    fun setPositiveButton(textResId: Int, listener: View.OnClickListener?) {
        positiveTextResId = textResId
        positiveListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Recreated by the system: the message and button text come back from the saved state; the
        // listener, which belongs to the old screen, does not.
        savedInstanceState?.let {
            message = it.getCharSequence("message")
            positiveTextResId = it.getInt("positiveTextResId")
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(message ?: getString(messageResId))
            .setPositiveButton(positiveTextResId, null)
            .create()
        // The one button is the way out: Back does not dismiss the message.
        isCancelable = false
        dialog.setOnShowListener {
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            button.setOnClickListener { view ->
                positiveListener?.onClick(view)
                dismiss()
            }
        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence("message", message ?: getString(messageResId))
        outState.putInt("positiveTextResId", positiveTextResId)
    }

    fun showDialog(manager: FragmentManager) {
        show(manager, MessageDialog::class.java.toString())
    }
}
