/*
 * Help panel that shows a single image; createFrom inflates it from its layout without a parent,
 * and onFinishInflate then finds the image view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import customview.BaseView
import jp.co.renmeto.quiz_kit.R

class ChallengeImageHelpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseView(context, attrs, defStyle) {

    var imageView: ImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.imageView = findViewById<View>(R.id.qk_challenge_image_help_image) as ImageView
    }

    /**
     * Calls made before inflation finishes, while imageView is still null, are ignored.
     */
    fun setImageResource(resID: Int) {
        if (this.imageView != null) {
            this.imageView!!.setImageResource(resID)
        }
    }

    companion object {

        @JvmStatic
        fun createFrom(inflater: LayoutInflater): ChallengeImageHelpView {
            // With a null root, layout parameters from the layout's root element are not applied
            // until the caller adds the view to a parent.
            return inflater.inflate(R.layout.qk_challenge_image_help, null) as ChallengeImageHelpView
        }
    }
}
