/*
 * Wraps a MathJax web view and a transparent-background button in one frame, so one choice can
 * show a formula and still receive taps. The web view is created from the factory with the index
 * read from XML. The button is added on top, so it covers the whole frame and takes the clicks.
 * showFormula rebuilds the LaTeX data map and passes it to the web view, and setOnClickListener
 * routes the button's clicks through dispatchClick. resetView releases the web view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import d7.MathJaxViewFactory
import d7.MathJaxWebView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.QuestionType

import v6.AudioPathResolver

/** 選択肢Viewのラッパークラス */
class MathJaxChoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    val index: Int
    var data: HashMap<String, String>
    /** 数式表示View  */
    private val mathJaxView: MathJaxWebView
    /** 選択肢ボタン  */
    private val choiceButton: Button
    var questionType: QuestionType

    init {
        // Reads the first MathJaxChoiceView styleable attribute, recycling the array inside apply.
        // Without attrs, or when the attribute is missing, the index is 0.
        this.index = attrs?.let {context.obtainStyledAttributes(it, R.styleable.MathJaxChoiceView).let {array -> array.getInt(0, 0).apply { array.recycle() } } } ?: 0
        this.data = HashMap()
        this.mathJaxView = MathJaxViewFactory.createWithIndex(context, this.index).apply { this.setBackgroundColor(Color.TRANSPARENT) }
        this.choiceButton = Button(context).apply { setBackgroundResource(R.drawable.qk_challenge_mc_question_math_jax_choice_view_button_background) }
        this.questionType = QuestionType.NONE
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            // 数式表示Viewの左余白を設定する
            setMargins(context.resources.getDimensionPixelSize(R.dimen.qk_challenge_math_jax_mc_question_user_input_choice_button_paddingLeft), 0, 0, 0)
        }
        // The formula view fills the frame apart from a left margin taken from the button padding
        // dimension.
        this.addView(this.mathJaxView, layoutParams)
        // The button is added after the formula view, so it is drawn above it and intercepts
        // touches over the whole frame.
        this.addView(this.choiceButton, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** 問題ワード表示サイズを出題種別とデバイスから決める */
    private fun fontSizeFor(questionType: QuestionType): String {
        // Sizes are returned as strings because they go straight into the string map handed to the
        // web view. Phones get the larger value of each pair.
        when(questionType) {
            QuestionType.WORD -> return if (AudioPathResolver.deviceInfo().isPhone()) "64" else "45"
            QuestionType.WORD_DESCRIPTON -> return if (AudioPathResolver.deviceInfo().isPhone()) "64" else "45"
            QuestionType.DESCRIPTION_L -> return if (AudioPathResolver.deviceInfo().isPhone()) "36" else "24"
            QuestionType.FORMULA -> return if (AudioPathResolver.deviceInfo().isPhone()) "64" else "45"
            else -> return if (AudioPathResolver.deviceInfo().isPhone()) "45" else "30"
        }
    }

    /** クリック処理を処理する */
    private fun dispatchClick(listener: OnClickListener?, choiceView: MathJaxChoiceView, view: View) {
        // The caller's listener receives the button as its view. The wrapper then runs
        // performClick on itself.
        listener?.onClick(view)
        choiceView.performClick()
    }

    /** Viewをリセットする */
    fun resetView() {
        this.mathJaxView.release()
    }
    /** 式を表示する */
    fun showFormula(questionType: QuestionType, text: String) {
        // Each call rebuilds the map, and the fontSize key is added only when the question type
        // differs from the previous call.
        this.data.clear()
        this.data["LaTexFormula"] = text
        if (this.questionType != questionType) {
            this.questionType = questionType
            this.data["fontSize"] = fontSizeFor(questionType)
        }
        this.mathJaxView.setData(this.data)
    }
    /** Button#setOnClickListener */
    override fun setOnClickListener(listener: OnClickListener?) {
        // Overrides the frame's own listener so clicks come from the covering button. A null
        // listener still installs a wrapper that calls performClick.
        this.choiceButton.setOnClickListener { dispatchClick(listener, this, it) }
    }
}
