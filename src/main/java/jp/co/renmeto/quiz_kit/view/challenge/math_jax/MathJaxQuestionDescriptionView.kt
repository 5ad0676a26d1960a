/*
 * Shows a question whose text is a LaTeX formula by filling a string map and loading it into a
 * MathJax web view that fills this layout. Setting question rebuilds the map with the formula and
 * a size for the question type and the device, then loads it with the question's image path.
 * fillFormula reloads the same map after putting the user's answers into the "?" placeholders. The
 * web view is released when the question is left and when the challenge finishes. drawContent
 * draws nothing, because all rendering happens in the web view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

import c7.AnswerInput

import d7.MathJaxViewFactory
import d7.MathJaxWebView

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView

import v6.AudioPathResolver

/** 数式を扱う問題文表示View */
class MathJaxQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : QuestionDescriptionView(context, attrs, defStyle) {
    /** 現在のMathJaxに設定されている問題種別  */
    var questionType = QuestionType.NONE
    /** 数式表示View  */
    private val mathJaxView: MathJaxWebView
    var data: HashMap<String, String>

    init {
        this.mathJaxView = MathJaxViewFactory.create(context)
        this.data = HashMap()
        this.addView(this.mathJaxView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    /** 問題ワード表示サイズを出題種別とデバイスから決める */
    private fun fontSizeFor(questionType: QuestionType): String {
        when (questionType) {
            QuestionType.WORD -> return if (AudioPathResolver.deviceInfo().isPhone()) "90" else "67"
            QuestionType.WORD_DESCRIPTON -> return if (AudioPathResolver.deviceInfo().isPhone()) "90" else "67"
            QuestionType.DESCRIPTION_L -> return if (AudioPathResolver.deviceInfo().isPhone()) "36" else "22"
            QuestionType.FORMULA -> return if (AudioPathResolver.deviceInfo().isPhone()) "90" else "67"
            else -> return if (AudioPathResolver.deviceInfo().isPhone()) "60" else "40"
        }
    }

    /** プレースホルダ(?)の部分にユーザー入力した文字（回答)を挿入して出題します。  */
    fun fillFormula(userInput: AnswerInput) {
        // Does nothing without a question. It always starts from the original description, so
        // earlier fills are not kept.
        val question = question ?: return
        var text = question.description
        for (charSequence in userInput.answers()) {
            // Each non-empty answer replaces the first "?" still left in the text, and an empty
            // answer is skipped and leaves that "?" for the next one. For example, "?+?=5" with
            // answers "2","3" gives "2+3=5", and with answers "","3" gives "3+?=5".
            val location = text.indexOf("?")
            // プレースホルダがあり、入力が空でない場合のみ置き換える
            if (location != -1 && charSequence.length > 0) {
                text = text.replaceRange(location, location + 1, charSequence)
            }
        }
        // Only LaTexFormula is overwritten, so the fontSize stored by the question setter is kept.
        this.data["LaTexFormula"] = text
        mathJaxView.load(this.data, question.imagePath)
    }

    override fun drawContent(canvas: Canvas) {
    }

    override var question: Question?
        get() = super.question
        set(question) {
            super.question = question
            // data is cleared per question, and fontSize is set again for every question.
            this.data.clear()
            // A null question or description leaves the map empty and loads nothing.
            question?.description?.let {
                this.data["LaTexFormula"] = it
                // 同じ問題種別の場合は、問題文をセットするだけ
                if (question.quizCategory.questionType != this.questionType) {
                    // 入力された数式表示の種別のサイズを設定
                    this.questionType = question.quizCategory.questionType
                    // Both branches store the font size and reload the view. They differ only in
                    // that this one first records the new question type.
                    this.data["fontSize"] = fontSizeFor(question.quizCategory.questionType)
                    // Viewの種別が変わった場合は、再読み込み
                    this.mathJaxView.load(this.data, question.imagePath)
                } else {
                    this.data["fontSize"] = fontSizeFor(this.questionType)
                    this.mathJaxView.load(this.data, question.imagePath)
                }
            }
        }

    /**
     * Releasing here and in onOutQuestion frees the web view when the question is left and when
     * the challenge ends.
     */
    override fun onChallengeFinish(challenge: Challenge) {
        mathJaxView.release()
    }

    override fun onChallengeStart(challenge: Challenge) {
    }

    override fun onOutQuestion() {
        this.mathJaxView.release()
    }
}
