/*
 * Lays out a five-row numeric key pad and feeds every key press into an AnswerInput. The init
 * block builds the rows from buttons made by createButton, and each button is wired to
 * onKeyPadButtonClick. That handler passes the button's label to userInput.inputKey, then hands
 * userInput to delegate.onSubmit. setQuestionWithChallenge creates a fresh AnswerInput for each
 * question and shows or hides the arrow buttons and the four choice buttons. Until it has run with
 * a non-null question, userInput is null and key presses do nothing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax_key_pad

import answer.AnswerInput
import jp.co.renmeto.quiz_kit.view.challenge.common.UserIOView

class MathKeyPadUserInputView @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyle: kotlin.Int = 0
) : androidx.appcompat.widget.LinearLayoutCompat(context, attrs, defStyle), UserIOView {

    override var question: jp.co.renmeto.quiz_kit.model.question.Question? = null

    override var questionIndex: kotlin.Int = 0

    /**
     * Null until setQuestionWithChallenge sees a question, and replaced by a new AnswerInput for
     * each question, so earlier input is dropped.
     */
    var userInput: AnswerInput? = null

    // 解答入力delegate
    interface Delegate {
        fun onSubmit(
            answer: AnswerInput
        )
    }
    /**
     * Notified after every key press, not only after 決定, because all buttons share the same click
     * handler.
     */
    var delegate: Delegate? = null

    /**
     * These buttons are fields so that setQuestionWithChallenge can toggle them. Kotlin runs
     * initializers in declaration order and these lines come before init, so the buttons exist
     * before init adds them to rows.
     */
    val prevButton: androidx.appcompat.widget.AppCompatButton = createButton(context, "←") // 前のEdit Text
    val nextButton: androidx.appcompat.widget.AppCompatButton = createButton(context, "→") // 次のEdit Text
    /**
     * Choice buttons start with empty labels. The label is the key text sent to inputKey, so it is
     * only meaningful once setQuestionWithChallenge copies it from question.choices.
     */
    val extButton1: androidx.appcompat.widget.AppCompatButton = createButton(context, "") // 選択肢１
    val extButton2: androidx.appcompat.widget.AppCompatButton = createButton(context, "") // 選択肢２
    val extButton3: androidx.appcompat.widget.AppCompatButton = createButton(context, "") // 選択肢３
    val extButton4: androidx.appcompat.widget.AppCompatButton = createButton(context, "") // 選択肢４

    // 押されたキーを入力に反映し、delegateへ通知する
    private fun onKeyPadButtonClick(button: androidx.appcompat.widget.AppCompatButton, view: android.view.View) {
        // The label text itself, for example "7", "C", "→" or a choice string, is passed as the
        // key to AnswerInput; this view gives no meaning of its own to any key.
        userInput?.inputKey(button.text.toString())
        userInput?.let { delegate?.onSubmit(it) }
    }

    fun addKeyPadButton(parent: androidx.appcompat.widget.LinearLayoutCompat, keyPadButton: androidx.appcompat.widget.AppCompatButton, weight: Float) {
        // Width 0 with a weight splits the row width by weight. In the last row "0" has 2.0 while
        // "." and "決定" have 1.0 each, so "0" takes half the row and the others a quarter each.
        parent.addView(keyPadButton, androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(
            0,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            weight // 各ボタンの親LinearLayoutにおける横幅のweight
        ))
    }

    fun createButton(context: android.content.Context, text: kotlin.String): androidx.appcompat.widget.AppCompatButton {
        val button = androidx.appcompat.widget.AppCompatButton(context).apply {
            setText(text)
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 24.0f)
            typeface = android.graphics.Typeface.DEFAULT_BOLD
            isAllCaps = false
            setBackgroundResource(jp.co.renmeto.quiz_kit.R.drawable.qk_challenge_result_button_background)
            // The lambda passes the button itself, so its text is read at click time and picks up
            // labels set after creation.
            setOnClickListener { v ->
                onKeyPadButtonClick(this, v)
            }
        }
        return button
    }

    init {
        this.orientation = VERTICAL
        this.gravity = android.view.Gravity.CENTER
        // １行目
        val line1Layout = androidx.appcompat.widget.LinearLayoutCompat(getContext()).apply {
            gravity = android.view.Gravity.NO_GRAVITY
        }.also { layout ->
            addKeyPadButton(layout, prevButton, 1.0f)
            addKeyPadButton(layout, nextButton, 1.0f)
            addKeyPadButton(layout, createButton(context, "C"), 1.0f)
            addKeyPadButton(layout, extButton4, 1.0f)
        }
        // Each row is added with height 0 and weight 1.0, so the five rows share the view's height
        // equally.
        this.addView(line1Layout, androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1.0f // 各行の親LinearLayoutにおける高さのweight
        ))
        // ２行目
        val line2Layout = androidx.appcompat.widget.LinearLayoutCompat(getContext()).apply {
            gravity = android.view.Gravity.NO_GRAVITY
        }.also { layout ->
            addKeyPadButton(layout, createButton(context, "7"), 1.0f)
            addKeyPadButton(layout, createButton(context, "8"), 1.0f)
            addKeyPadButton(layout, createButton(context, "9"), 1.0f)
            addKeyPadButton(layout, extButton3, 1.0f)
        }
        this.addView(line2Layout, androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1.0f // 各行の親LinearLayoutにおける高さのweight
        ))
        // ３行目
        val line3Layout = androidx.appcompat.widget.LinearLayoutCompat(getContext()).apply {
            gravity = android.view.Gravity.NO_GRAVITY
        }.also { layout ->
            addKeyPadButton(layout, createButton(context, "4"), 1.0f)
            addKeyPadButton(layout, createButton(context, "5"), 1.0f)
            addKeyPadButton(layout, createButton(context, "6"), 1.0f)
            addKeyPadButton(layout, extButton2, 1.0f)
        }
        this.addView(line3Layout, androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1.0f // 各行の親LinearLayoutにおける高さのweight
        ))
        // ４行目
        val line4Layout = androidx.appcompat.widget.LinearLayoutCompat(getContext()).apply {
            gravity = android.view.Gravity.NO_GRAVITY
        }.also { layout ->
            addKeyPadButton(layout, createButton(context, "1"), 1.0f)
            addKeyPadButton(layout, createButton(context, "2"), 1.0f)
            addKeyPadButton(layout, createButton(context, "3"), 1.0f)
            addKeyPadButton(layout, extButton1, 1.0f)

        }
        this.addView(line4Layout, androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1.0f // 各行の親LinearLayoutにおける高さのweight
        ))
        // ５行目
        val line5Layout = androidx.appcompat.widget.LinearLayoutCompat(getContext()).apply {
            gravity = android.view.Gravity.NO_GRAVITY
        }.also { layout ->
            addKeyPadButton(layout, createButton(context, "0"), 2.0f)
            addKeyPadButton(layout, createButton(context, "."), 1.0f)
            addKeyPadButton(layout, createButton(context, "決定"), 1.0f)
        }
        this.addView(line5Layout, androidx.appcompat.widget.LinearLayoutCompat.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1.0f // 各行の親LinearLayoutにおける高さのweight
        ))
    }

    override fun onChallengeStart(challenge: jp.co.renmeto.quiz_kit.model.challenge.common.Challenge) {
        super<UserIOView>.onChallengeStart(challenge)
    }

    override fun setQuestionWithChallenge(challenge: jp.co.renmeto.quiz_kit.model.challenge.common.Challenge) {
        super<UserIOView>.setQuestionWithChallenge(challenge)
        // The UserIOView default runs first. If question is still null afterward, the method
        // returns and leaves userInput and every button state as the last question set them.
        val q = question ?: return
        // user input
        (q).also { question ->
            userInput = AnswerInput(question)
            // エディットテキストが２つ以上ある場合にのみ、前後の移動ボタンを表示する
            if (userInput?.answerFields()?.size ?: 0 >= 2) {
                prevButton.visibility = VISIBLE
                nextButton.visibility = VISIBLE
            } else {
                prevButton.visibility = INVISIBLE
                nextButton.visibility = INVISIBLE
            }
            // 選択肢
            if (question.choices.size >= 1) {
                extButton1.visibility = VISIBLE
                extButton1.text = question.choices[0]
            } else {
                extButton1.visibility = INVISIBLE
            }
            if (question.choices.size >= 2) {
                extButton2.visibility = VISIBLE
                extButton2.text = question.choices[1]
            } else {
                extButton2.visibility = INVISIBLE
            }
            if (question.choices.size >= 3) {
                extButton3.visibility = VISIBLE
                extButton3.text = question.choices[2]
            } else {
                extButton3.visibility = INVISIBLE
            }
            if (question.choices.size >= 4) {
                extButton4.visibility = VISIBLE
                extButton4.text = question.choices[3]
            } else {
                extButton4.visibility = INVISIBLE
            }
        }
    }

}
