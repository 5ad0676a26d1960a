/*
 * Fills a text view and an image view found by id inside a given parent. setContent chooses
 * vertical weights from which of the two has content, so textQuota must be set before calling it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import v6.AudioPathResolver

open class TextImageViewHolder(val view: ViewGroup, textViewId: Int, imageViewId: Int)
{
    protected val textView: TextView = view.findViewById<TextView>(textViewId)
    protected var imageView: ImageView = view.findViewById<ImageView>(imageViewId)
    /**
     * Text's weight when both parts are present; 0.7 gives text 0.7 and image 0.3.
     */
    var textQuota = 0.5F
        set(value)
        {
            field = value
        }

    fun setContent(text: String, image: String)
    {
        val hasText = text.isNotBlank()
        val hasImage = image.isNotBlank()

        // When both are blank, the final branch still gives the image all of the space.
        if (hasText && hasImage)
        {
            textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, textQuota)
            imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f - textQuota)
        }
        else if (hasText)
        {
            // テキストのみ
            textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f)
        }
        else
        {
            // イメージのみ
            textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f)
            imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }

        // A blank part is not cleared, so that view keeps whatever it showed before.
        if (hasText)
        {
            AudioPathResolver.setHtmlText(textView, text)
        }

        if (hasImage)
        {
            imageView.setImageResource(AudioPathResolver.getResourceIdFromPath(view.context, image))
        }
    }
}
