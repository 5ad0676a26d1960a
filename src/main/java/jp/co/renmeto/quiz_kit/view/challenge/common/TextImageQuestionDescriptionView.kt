/*
 * Shows a question's description text and image in one LinearLayout, side by side or stacked, with
 * an optional play-sound button. onChallengeStart reads the challenge's question type to set text
 * size, gravity and the text/image weight split, and adds the sound button once when the challenge
 * has sound. Each question assigned through the question setter goes to updateContentFrom, which
 * hides empty parts, loads text and image, and switches the button between default and centered
 * layout params. Button handling there acts only on an existing playSoundButton, which this class
 * creates only in onChallengeStart.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import j6.AppSettings
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import v6.AudioPathResolver

open class TextImageQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : QuestionDescriptionView(context, attrs, defStyle)
{
    protected val textView: TextView
    protected val imageView: ImageView
    /**
     * Built in addSoundButton and null before it; besides being the button's normal params, it
     * gives the size used for the centered params.
     */
    private var defaultSoundButtonLayoutParams: LinearLayout.LayoutParams? = null
    /**
     * Created lazily the first time a question has neither text nor image, then reused so the
     * identity checks below can skip reassigning params.
     */
    private var centerSoundButtonLayoutParams: LinearLayout.LayoutParams? = null

    init
    {
        canHasPlaySoundButton = true // パスがある時しか表示されないので、初めから表示設定

        // Transparent, unellipsized, wrapping text with 4dp side padding; addSoundButton may
        // replace this padding.
        textView = TextView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_text_color))
            if (AppSettings.config.challengeTextTypeFace != null)
            {
                typeface = AppSettings.config.challengeTextTypeFace
            }
            setEllipsize(null)
            setHorizontallyScrolling(false)
            setPadding(AudioPathResolver.dpToPx(4), 0, AudioPathResolver.dpToPx(4), 0)
        }

        imageView = ImageView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setScaleType(ImageView.ScaleType.FIT_CENTER)
            setPadding(
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingLeftRight),
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingTop),
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingLeftRight),
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingBottom)
            )
        }

        // Child order decides layout: the image comes first (left or top), the text after it, and
        // a sound button added later goes last.
        addView(imageView)
        addView(textView)
    }

    /**
     * Reserves room for the button through the text view's padding. Horizontal with gravity
     * exactly CENTER: left padding is buttonSize + margin, e.g. 48 + 8 = 56px. Other horizontal
     * gravities restore the 4dp padding. Vertical: the same sum becomes top padding.
     */
    @SuppressLint("RtlHardcoded")
    private fun addSoundButton(isHorizontal: Boolean)
    {
        val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val margin = resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_horizontal_play_sound_button_margin)

        if (isHorizontal)
        {
            if (textView.gravity == Gravity.CENTER)
            {
                textView.setPadding(buttonSize + margin, 0, 0, 0)
            }
            else
            {
                textView.setPadding(AudioPathResolver.dpToPx(4), 0, AudioPathResolver.dpToPx(4), 0)
            }
        }
        else
        {
            textView.setPadding(0, buttonSize + margin, 0, 0)
        }

        // add sound button
        val button = PlaySoundImageButton(context)
        // Weight 0 keeps the fixed-size button out of the quota-weighted split between text and
        // image.
        defaultSoundButtonLayoutParams = LinearLayout.LayoutParams(buttonSize, buttonSize , 0f)
        if (isHorizontal)
        {
            // Horizontal: vertically centered with a right margin; vertical: right-aligned with
            // right and bottom margins.
            defaultSoundButtonLayoutParams!!.gravity = Gravity.CENTER_VERTICAL
            defaultSoundButtonLayoutParams!!.setMargins(0, 0, margin, 0)
        }
        else
        {
            defaultSoundButtonLayoutParams!!.gravity = Gravity.RIGHT
            defaultSoundButtonLayoutParams!!.setMargins(0, 0, margin, margin)
        }
        button.layoutParams = defaultSoundButtonLayoutParams
        playSoundButton = button
        addView(button)
    }

    /**
     * A null question is stored but leaves the shown content unchanged.
     */
    override var question: Question?
        get() = super.question
        set(value)
        {
            super.question = value
            value?.let { updateContentFrom(value) }
        }

    private fun updateContentFrom(question: Question)
    {
        // Blank means empty or whitespace only; a blank part is hidden with GONE, so it takes no
        // space.
        val hasText = question.description.isNotBlank()
        val hasImage = question.imagePath.isNotBlank()

        textView.visibility = if (hasText) View.VISIBLE else View.GONE
        imageView.visibility = if (hasImage) View.VISIBLE else View.GONE

        if (hasText)
        {
            setTextFrom(question)
        }
        else
        {
            // Clears the hidden text so the previous question's text is not kept.
            textView.text = ""
        }

        if (hasImage)
        {
            imageView.setImageResource(AudioPathResolver.getResourceIdFromPath(context, question.imagePath))
        }
        else
        {
            imageView.setImageDrawable(null)
        }

        playSoundButton?.let {
            // サウンドボタンは、パスがある時だけ表示
            it.visibility = if (question.soundPath.isNotBlank()) View.VISIBLE else View.GONE

            if (!hasText && !hasImage)
            {
                if (centerSoundButtonLayoutParams == null)
                {
                    // Uses the default width for both sides (0 if no default exists) and centers
                    // the button when it is the only content.
                    centerSoundButtonLayoutParams = LinearLayout.LayoutParams(defaultSoundButtonLayoutParams?.width ?: 0, defaultSoundButtonLayoutParams?.width ?: 0 , defaultSoundButtonLayoutParams?.weight ?: 0f).apply {
                        gravity = Gravity.CENTER
                    }
                }

                // Reference comparison, so params and view gravity are set only when the button
                // currently holds other params.
                if (it.layoutParams !== centerSoundButtonLayoutParams)
                {
                    it.layoutParams = centerSoundButtonLayoutParams
                    this@TextImageQuestionDescriptionView.gravity = Gravity.CENTER
                }
            }
            else
            {
                if (it.layoutParams !== defaultSoundButtonLayoutParams)
                {
                    it.layoutParams = defaultSoundButtonLayoutParams
                }
            }
        }
    }

    /**
     * Text size is read as a pixel dimension, converted with pixelToSp and applied in sp.
     */
    override fun onChallengeStart(challenge: Challenge)
    {
        val questionType = challenge.quizCategory.getQuestionType()  // 問題文と画像の配置を取得
        if (questionType.isDescription)
        {
            // Scrolling is enabled only for description-type questions.
            textView.movementMethod = ScrollingMovementMethod.getInstance()
        }

        // 文字サイズ・文字表示位置
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AudioPathResolver.pixelToSp(context.resources.getDimensionPixelSize(questionType.textSizeResID)).toFloat())
        textView.gravity = context.resources.getInteger(questionType.textGravityResID)
        // The resource holds a percentage: 60 gives text weight 0.6 and image 0.4.
        val quota = context.resources.getInteger(questionType.textQuotaResID) / 100f

        val isHorizontal = orientation == HORIZONTAL
        // Guarded by playSoundButton == null, so a restarted challenge does not add a second
        // button.
        if (canHasPlaySoundButton && challenge.hasSoundPath && playSoundButton == null)
        {
            addSoundButton(isHorizontal)
        }

        if (isHorizontal) // image 画像 | text 文字
        {
            // Zero width plus weights splits the width; the vertical branch splits height the same
            // way.
            textView.layoutParams = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, quota)
            imageView.layoutParams = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f - quota)
        }
        else // image 画像 / text 文字
        {
            textView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, quota)
            imageView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f - quota)
        }
    }

    override fun setTextColor(textColor: Int)
    {
        super.setTextColor(textColor)
        textView.setTextColor(textColor)
    }

    override fun setTextSize(dimenResourceID: Int)
    {
        // Converts the pixel dimension with pixelToSp and passes the result with COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AudioPathResolver.pixelToSp(context.resources.getDimensionPixelSize(dimenResourceID)).toFloat())
    }

    fun setTextViewPadding(left: Int, top: Int, right: Int, bottom: Int)
    {
        textView.setPadding(left, top, right, bottom)
    }

    /**
     * Renders the description through setHtmlText; a null question or description leaves the text
     * unchanged.
     */
    fun setTextFrom(question: Question?)
    {
        question?.description?.let{
            AudioPathResolver.setHtmlText(textView, it)
        }
    }

    override fun setLineSpacing(add: Float, multi: Float)
    {
        textView.setLineSpacing(add, multi)
    }

    /**
     * Nothing to draw; the child views show the content.
     */
    override fun drawContent(canvas: Canvas)
    {
        // 特に何もしない。
    }

    /**
     * Re-runs visibility, content and button layout for the stored question; does nothing when
     * none is set.
     */
    fun updateContentForCurrentQuestion()
    {
        question?.let {
            updateContentFrom(it)
        }
    }
}
