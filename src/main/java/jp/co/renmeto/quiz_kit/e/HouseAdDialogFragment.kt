/*
 * Shows a house ad in a dialog with no title and a transparent background, filled from houseAd.
 * The caller must set houseAd before the dialog is created. onCreateDialog builds the content and
 * wires the buttons: positive opens the ad and then dismisses, negative only dismisses.
 * onActivityCreated runs later and widens the window to 86% of the screen width.
 */
package jp.co.renmeto.quiz_kit.e

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.HouseAdInfo

class HouseAdDialogFragment : DialogFragment() {
    /**
     * If this is still null when the dialog is built, the icon gets resource id 0, the message
     * text is null, and the positive button only dismisses.
     */
    var houseAd: HouseAdInfo? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val displayMetrics = resources.displayMetrics
        // Example: a screen 1080 px wide gives 0.86 × 1080 = 928.8, which truncates to 928 px.
        val width = (0.86 * displayMetrics.widthPixels).toInt()
        dialog?.window?.let {
            val param = it.attributes
            param.width = width
            // Assigning the attributes back to the window is what applies the new width.
            it.attributes = param
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context!!
        val dialog = Dialog(context)

        dialog.window?.let {
            // requestFeature only works before content is added, so it has to come before
            // setContentView below.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setContentView(R.layout.qk_fragment_house_ad_alert)

        dialog.findViewById<ImageView>(R.id.icon_ImageView).setImageResource(houseAd?.alertResId ?: 0)

        dialog.findViewById<TextView>(R.id.message_TextView).text = houseAd?.getDisplayText(false)

        dialog.findViewById<Button>(R.id.positive_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                houseAd?.openAd(context)
                dialog.dismiss()
            }
        })

        dialog.findViewById<Button>(R.id.negative_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })

        return dialog
    }

    fun showDialog(manager: FragmentManager) {
        // The tag is the class's toString, such as "class
        // jp.co.renmeto.quiz_kit.e.HouseAdDialogFragment".
        this.show(manager, HouseAdDialogFragment::class.java.toString())
    }


    override fun onDestroyView() {
        return super.onDestroyView()
    }

}
