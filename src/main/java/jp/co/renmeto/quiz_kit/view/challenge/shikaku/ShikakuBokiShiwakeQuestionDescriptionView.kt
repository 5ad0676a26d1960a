/*
 * Shows a bookkeeping journal-entry question as HTML in a WebView, with a full-size handwriting
 * layer and clear and undo buttons placed over it in a RelativeLayout. The WebView registers this
 * view as "appHandler", so the page's collectAnswers and calcSelectBoxTopAndBottom call back into
 * answerCollected and selectBoxTopAndBottomUpdated. A caller sets handler and then calls
 * requestAnswerCollection; the debit and credit strings arrive later, through the handler. The
 * table band reported by the page becomes the area where the handwriting view forwards touches to
 * the WebView. Setting a question clears the drawing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView
import v6.AudioPathResolver

/**
 * 資格試験対応簿記仕訳の問題文を示すView。
 *
 * 問題文の上に手書きメモ用の TegakiView を重ねて表示する。
 */
class ShikakuBokiShiwakeQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): HTMLQuestionDescriptionView(context, attrs, defStyle) {

    /**
     * Cleared on every question change and by the clear button; its touch-forwarding area is set
     * only once the page has reported the table band.
     */
    private val tegakiView: TegakiView = TegakiView(context)

    /**
     * Given an id in init so that undoButton can be placed START_OF it.
     */
    private val clearButton: ImageButton = ImageButton(context)
    private val undoButton: ImageButton = ImageButton(context)

    init {
        with(clearButton) {
            id = R.id.qk_challenge_question_clear_button
            setImageResource(R.drawable.qk_delete_button2)
            scaleType = ImageView.ScaleType.FIT_XY
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(0, 0, 0, 0)
            setOnClickListener { onClearClicked(it) }
        }
        with(undoButton) {
            setImageResource(R.drawable.qk_undo_button)
            scaleType = ImageView.ScaleType.FIT_XY
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(0, 0, 0, 0)
            setOnClickListener { onUndoClicked(it) }
        }

        // HTMLQuestionWebView をレイアウトに組み込む。
        wrapWebViewInLayout()
        // 手書き用の View を全面に配置する。
        relativeLayoutBaseView?.addView(tegakiView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT))
        // The buttons are added after tegakiView, so they are drawn above the handwriting layer
        // and take taps first. If relativeLayoutBaseView is null, none of these views are added.
        relativeLayoutBaseView?.apply {
            run {
                val layoutParams = RelativeLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.qk_button_size),
                    context.resources.getDimensionPixelSize(R.dimen.qk_button_size),
                ).apply {
                    // 右下配置にする。
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    // These rules and margins put the clear button in the bottom-end corner.
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    marginEnd = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.qk_padding_ss)
                }
                addView(clearButton, layoutParams)
            }
            run {
                val layoutParams = RelativeLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.qk_button_size),
                    context.resources.getDimensionPixelSize(R.dimen.qk_button_size),
                ).apply {
                    // ClearButton の start 側に配置する。
                    addRule(RelativeLayout.START_OF, R.id.qk_challenge_question_clear_button)
                    // Shares the bottom edge with clear; its own marginEnd sets the gap between
                    // the two buttons.
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    marginEnd = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.qk_padding_ss)
                }
                addView(undoButton, layoutParams)
            }
        }
        // 手書き View のタッチイベントを WebView に転送する。
        tegakiView.setTouchEventPropagationView(webView)
    }

    override fun createWebView(context: Context): HTMLQuestionWebView {
        val webView = HTMLQuestionWebView(context)
        // Registered before loadHtml, so the functions from getScript can reach appHandler when
        // requestAnswerCollection and buildInitScript call them by name.
        webView.addJavascriptInterface(this, "appHandler")
        webView.loadHtml(getScript(), "")
        return webView
    }

    override fun buildQuestionHtml(question: Question): String {
        // Shrinks text for busy questions; otherwise the div gets no style attribute.
        val pobjAdjustment = if (needsSmallText(question)) {
            "style=\"font-size:smaller\""
        } else {
            ""
        }
        // The question type becomes a CSS class suffix. A non-blank extra description is placed in
        // its own div before the description.
        return String.format(Locale.JAPAN, "<div class=\"qk_question_content qk_question_type_%s\" ${pobjAdjustment} ><div>%s<div></div>",
                question.quizCategory.questionType.romajiLowerValue,
                if (question.extraDescription.isNotBlank()) {
                    String.format(Locale.JAPAN, "<div class=\"qk_question_extra_description\">%s</div><div>%s</div>",
                            question.extraDescription,
                            question.description)
                } else {
                    question.description
                })
    }

    private fun needsSmallText(question: Question): Boolean {
        // Counts the items in each '&'-separated answer part as its ';' count plus one. For
        // "a;b;c&d" this gives [3,1]: two parts with a max of 3, so the result is true. "a;b&c"
        // gives [2,1] and false, and any part count other than two gives false. An img tag in the
        // description gives true on its own.
        val answers = question.answer.split('&').map({ answer -> answer.filter({ ch -> ch == ';' }).length + 1 })
        return question.description.contains("<img") || (if (answers.size == 2) answers.max() >= 3 else false)
    }

    override fun buildInitScript(question: Question): String {
        // Only recomputes the touch band; it expects the question HTML to contain an element of
        // class shiwakeboki_shiwake.
        return "calcSelectBoxTopAndBottom();"
    }

    override var question: Question?
        get() {
            return super.question;
        }
        set(value) {
            // Calls super first, then clears, so each new question, even null, starts with a blank
            // drawing.
            super.question = value
            // 手書きのクリア。
            tegakiView.clear()
        }

    /**
     * While null, collected answers are dropped.
     */
    var handler: AnswerHandler? = null
    /**
     * HTMLから呼び出される。
     *
     * collectAnswers のコールバック。
     */
    @JavascriptInterface
    fun answerCollected(kariItems: Array<String>, kashiItems: Array<String>) {
        // Runs on the thread WebView uses for JavaScript bridge calls, not necessarily the main
        // thread, so a handler that touches views must switch threads itself.
        handler?.onAnswerCollected(this, kariItems, kashiItems)
    }

    /**
     * Clear ボタン用のコールバック。
     */
    private fun onClearClicked(view: View) {
        GR.instance.oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        tegakiView.clear()
    }
    /**
     * Undo ボタン用のコールバック。
     */
    private fun onUndoClicked(view: View) {
        GR.instance.oggSoundPlayer.play(R.raw.qk_challenge_undo)
        // Plays the undo sound before undoing on tegakiView.
        tegakiView.undo()
    }

    /**
     * 回答の収集と選択欄の位置計算を行う JavaScript。
     */
    private fun getScript(): String {
        // collectAnswers reads rows 1 to 4 for each side ("kari", "kashi"). Element ids are built
        // from the side, the row and "name" or "amount". A row with name X and amount 100 gives
        // "X:100", a name alone gives "X:", and a fully empty row is filtered out, so each array
        // holds 0 to 4 entries. calcSelectBoxTopAndBottom reports top as the floored table y plus
        // the first header row's height, and bottom as the floored y plus the floored table
        // height.
        return (
                // @formatter:off
                "<script>" +
                    "function getCellItem(row, shiwake_type, value_type) {\n" +
                    "            const select_tag_name = 'shikakuboki_shiwake_' + shiwake_type + '_item_' + row + '_' + value_type ;\n" +
                    "            const select_tag = document.getElementById(select_tag_name);\n" +
                    "            return select_tag  && select_tag.value ? select_tag.value : \"\";\n" +
                    "        }\n" +
                    "        function getShiwakeItem(row, shiwake_type) {\n" +
                    "            const name = getCellItem(row, shiwake_type, \"name\");\n" +
                    "            const value = getCellItem(row, shiwake_type, \"amount\");\n" +
                    "            return name || value ? name  + ':' +  value  : \"\";\n" +
                    "        }\n" +
                    "        function getShiwakeItems(rows, shiwake_type) {\n" +
                    "            return  rows.map( function(element, index, array) {  return getShiwakeItem(element, shiwake_type) }).filter(function(element, index, array) { return element;});\n" +
                    "        }\n" +
                    "        function collectAnswers() {\n" +
                    "            const rows = [1,2,3,4];\n" +
                    "            appHandler.answerCollected(getShiwakeItems(rows, \"kari\"), getShiwakeItems(rows, \"kashi\"));\n" +
                    "        }\n" +
                    "        function calcSelectBoxTopAndBottom() {\n" +
                    "            const shiwakeboki_shiwakeTable = document.getElementsByClassName(\"shiwakeboki_shiwake\")[0];\n" +
                    "            const shiwakeboki_shiwakeTableRect = shiwakeboki_shiwakeTable.getBoundingClientRect();\n" +
                    "            const shiwakeboki_shiwakeTableHeaderHeight = shiwakeboki_shiwakeTable.children[0].children[0].clientHeight;\n" +
                    "            const top =  Math.floor(shiwakeboki_shiwakeTableRect.y) + shiwakeboki_shiwakeTableHeaderHeight;\n" +
                    "            const bottom = Math.floor(shiwakeboki_shiwakeTableRect.y) + Math.floor(shiwakeboki_shiwakeTableRect.height);\n" +
                    "            appHandler.selectBoxTopAndBottomUpdated(top, bottom);\n" +
                    "        }\n" +
                "         </script>"
                // @formatter:on
                )
    }

    fun requestAnswerCollection() {
        // Results come back only through answerCollected. If webView is null, nothing runs and the
        // handler is never called.
        webView?.evaluateJavascript("collectAnswers();")
    }

    /**
     * HTMLから呼び出される。
     *
     * calcSelectBoxTopAndBottom のコールバック。
     */
    @JavascriptInterface
    fun selectBoxTopAndBottomUpdated(newTopDP: Int, newBottomDP: Int) {
        // A top of 0 or less leaves the previous propagation area unchanged.
        if (newTopDP <= 0){
            return
        }
        // The area spans the view's full width at callback time, and its top and bottom values go
        // through AudioPathResolver.dpToPx.
        val rect = Rect(0, AudioPathResolver.dpToPx(newTopDP), width, AudioPathResolver.dpToPx(newBottomDP))
        tegakiView.setTouchEventPropagationArea(rect)
    }

    /**
     * Implemented by the caller that sets handler. It receives the debit and credit arrays built
     * by collectAnswers.
     */
    interface AnswerHandler {
        /**
         * 借方と貸方の回答。
         */
        fun onAnswerCollected(view: ShikakuBokiShiwakeQuestionDescriptionView, kariItems: Array<String>, kashiItems: Array<String>)
    }
}
