/*
 * Provides the common base for answer tiles and slots: a FrameLayout that draws itself and sends
 * taps to an overridable onButtonClick. It also holds the frame rect, status and paint that
 * subclasses use for sizing and drawing.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

abstract class QuestionButtonView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
{
    val rect = Rect()  //button frame
    var status = QuestionButtonStatus.UNUSED

    var animator: ObjectAnimator? = null
    val paint = Paint()

    open fun onButtonClick(){ }

    init
    {
        // A FrameLayout skips onDraw by default, and this turns drawing on.
        setWillNotDraw(false)

        this.setOnClickListener {
            onButtonClick()
        }
    }

    private fun animateRotation(from:Float, to:Float)
    {
        animator?.cancel()
        animator = null

        val animator = ObjectAnimator.ofFloat(this, "rotation", from, to)
        animator.duration = 200
        animator.interpolator = AccelerateDecelerateInterpolator()
        // repeatCount 1 plays the turn twice, so each spin is two full turns over 400 ms. Starting
        // a new spin cancels the old one mid-turn.
        animator.repeatCount = 1
        animator.start()
        this.animator = animator
    }

    open fun rotateClockwise()
    {
        this.animateRotation(0f, 360f)
    }

    open fun rotateBackward()
    {
        this.animateRotation(0f, -360f)
    }
}
