/*
 * Holds a text view and an image view and splits their height by weight. Each gets height 0 plus a
 * weight, so the pair is laid out by a vertical LinearLayout parent. updateContent picks the split
 * from which of text and image is present, then fills whichever parts have content.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.util.U

open class TextImagePanel(
    val view: ViewGroup,
    textViewId: Int, imageViewId: Int
) {

    protected val textView: TextView
    protected val imageView: ImageView

    /**
     * Fraction given to the text when both parts are present; the image gets the rest. With 0.3,
     * for example, text gets weight 0.3 and image 0.7. A change made through setTextWeight applies
     * at the next updateContent.
     */
    private var textWeight = 0.5f

    init {
        textView = view.findViewById(textViewId)
        imageView = view.findViewById(imageViewId)
    }

    fun setTextWeight(textWeight: Float) {
        this.textWeight = textWeight
    }

    fun updateContent(text: String?, imagePath: String?) {
        val hasText = AppKitUtils.hasText(text)
        val hasImage = AppKitUtils.hasText(imagePath)

        if (hasText && hasImage) {
            textView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                textWeight
            )
            imageView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f - textWeight
            )
        } else if (hasText) {
            textView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
            imageView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0f
            )
        } else {
            textView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0f
            )
            imageView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                if (hasImage) 1f else 0f
            )
        }

        // Parts without content are not cleared, only collapsed to zero weight, so a hidden view
        // may still hold its previous text or image.
        if (hasText) {
            U.UI.setHtmlOrText(textView, text)
        }
        if (hasImage) {
            // The returned id goes to setImageResource, so it is used as a drawable resource id.
            val id = U.UI.getDrawableId(imagePath)
            imageView.setImageResource(id)
        }
    }
}
