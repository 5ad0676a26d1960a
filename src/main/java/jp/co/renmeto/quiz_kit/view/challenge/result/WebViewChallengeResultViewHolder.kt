/*
 * Shows a challenge's results as one HTML page in a WebView and handles the page's button taps in
 * Kotlin. buildContentView sets up the WebView and wraps the markup from buildResultString in
 * fixed CSS, script, the generator's header and the result style, then loads it against the
 * drawable base URL. The page's inline script calls the appHandler bridge, which reaches
 * changeIsBookmarked, inquiry or playSound with a question id. Each bridge method looks the id up
 * among the current challenge's user choices and does nothing for an unknown id. Text, labels and
 * line-break handling all come from the builder's QuestionResultContentGenerator, which is fetched
 * again on every access.
 */
package jp.co.renmeto.quiz_kit.view.challenge.result

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import generator.QuestionResultContentGenerator
import app.AppSettings
import app.HomeNavigator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import text.Dismisser
import sound.AudioPathResolver

class WebViewChallengeResultViewHolder(challengeActivity: ChallengeActivity) : ChallengeResultViewHolder(challengeActivity) {

    /**
     * A blank hint is skipped, so no empty div is written. buildResultString calls this from three
     * places, chosen by word layout and daimon mode.
     */
    private fun appendHintDescriptionTo(sb: StringBuilder, userChoice: UserChoice) {
        val hintDescription = questionResultContentGenerator.hintDescription(challengeActivity, userChoice)
        if (hintDescription.isBlank()) return
        sb.append("<div class='hintDescription'>" + nl2brIfNeed(hintDescription) + "</div>")
    }

    /**
     * The id and value both carry the raw question id. The script's inquiry() passes value to the
     * Kotlin inquiry bridge, so value must stay the exact id that findQuestionByID matches.
     */
    private fun appendInquiryTag(sb: StringBuilder, question: Question) {
        val template =
            "<input class='infoItem infoImage' type='image' src='file:///android_res/drawable/qk_challenge_result_html_inquiry_36.png' id='inquiry_%s' value='%s' onclick='inquiry(this);'>"
        sb.append(String.format(template, question.id, question.id))
    }

    /**
     * As with the inquiry tag, value holds the id that the playSound bridge looks up.
     */
    private fun appendPlaySoundTag(sb: StringBuilder, question: Question) {
        val template =
            "<input class='infoItem infoImage' type='image' src='file:///android_res/drawable/qk_challenge_result_html_speaker_36.png' id='playSound_%s' value='%s' onclick='playSound(this);'>"
        sb.append(String.format(template, question.id, question.id))
    }

    /**
     * Writes one userChoice block per answer. Each block holds an info row (result mark, word
     * description, sound, bookmark and inquiry icons) and then a question block, with rules
     * between blocks. In daimon categories, explanations and result sounds are held back from the
     * per-question blocks and written in a trailing section.
     */
    private fun buildResultString(): String {
        val challenge = challengeService.challenge

        val sb = StringBuilder()

        val countQuestions = challenge.userChoices.size
        val isDaimon = challenge.quizCategory.isDaimon

        challenge.userChoices.forEachIndexed { index, userChoice ->
            val question = userChoice.question

            sb.append("<div class='userChoice'>")

            sb.append("<div class='info'>")

            sb.append("<img class='answerImage infoItem infoImage' src='${answerImageUrl(userChoice.answerKind)}' />")

            // Computed once and used in one of two places. The word layout puts it in the info
            // row; any other layout puts it in the question block. The conditions here and in the
            // question block exclude each other, so the description appears at most once.
            val descriptionRawString = questionResultContentGenerator.description(challengeActivity, userChoice)
            if (isWordQuestionLayout() && descriptionRawString.isNotBlank()) {
                sb.append("<div class='descriptionWord infoItem'>${nl2brIfNeed(descriptionRawString)}</div>")

                // In daimon mode the hint is written instead at the end of the question block.
                if (! isDaimon) appendHintDescriptionTo(sb, userChoice)
            }
            if (! isDaimon && question.hasQuestionResultSound) {
                appendPlaySoundTag(sb, question)
            }
            // The format fills four slots: checkbox id, value, the "checked" attribute or an empty
            // string, and the label's for target. The CSS hides the checkbox and draws the label
            // as the icon, so the label's for must equal the checkbox id for a tap to toggle it.
            if (bookmarkEnabled) {
                val bookmarkTag =
                    "<div class='isBookmarked infoItem'><input class='isBookmarked' type='checkbox' id='isBookmarked_%s' value='%s' %s  onclick='changeIsBookmarked(this);'><label class='infoImage' for='isBookmarked_%s'></label></div>"
                sb.append(String.format(bookmarkTag, question.id, question.id, if (question.isBookmarked) "checked" else "", question.id))
            }
            if (hasQuestionInquiry) {
                appendInquiryTag(sb, question)
            }

            sb.append("</div>")

            sb.append("<div class='question'>")

            // 問題画像は説明文の前か後ろに表示（ジェネレーターの設定による）
            if (questionResultContentGenerator.isImageBeforeDescription()) {
                if (question.imagePath.isNotBlank()) sb.append("<img class='image' src='file:///android_res/drawable/${question.imagePath}.png' />")
            }

            if (descriptionRawString.isNotBlank() && ! isWordQuestionLayout()) {
                sb.append("<div class='description'>${nl2brIfNeed(descriptionRawString)}</div>")

                if (! isDaimon) appendHintDescriptionTo(sb, userChoice)
            }

            // Mirrors the check above, so the question image is written exactly once, either
            // before or after the description.
            if (! questionResultContentGenerator.isImageBeforeDescription()) {
                if (question.imagePath.isNotBlank()) sb.append("<img class='image' src='file:///android_res/drawable/${question.imagePath}.png' />")
            }

            // Labels are added only when the generator asks for them. The text is the localized
            // label, a space, then the value, inserted as it is.
            var userInput = questionResultContentGenerator.userInput(challengeActivity, userChoice)
            var answer = questionResultContentGenerator.answer(challengeActivity, userChoice)
            if (userInput.isNotBlank()) {
                if (questionResultContentGenerator.hasUserInputLabel(challengeActivity, userChoice)) {
                    userInput = challengeActivity.getString(R.string.qk_question_result_content_user_input) + " " + userInput
                }
                sb.append("<div class='userInput'>${userInput}</div>")
            }
            if (answer.isNotBlank()) {
                if (questionResultContentGenerator.hasAnswerLabel(challengeActivity, userChoice)) {
                    answer = challengeActivity.getString(R.string.qk_question_result_content_answer) + " " + answer
                }
                sb.append("<div class='answer'>${answer}</div>")
            }

            // Outside daimon mode, the explanation and answer image go inside this question's
            // block. In daimon mode only the hint goes here, and explanations go to the trailing
            // section.
            if (! isDaimon) {
                val answerExplanationAppendedForQuestion = generateAnswerExplanationFromUserChoice(userChoice)
                if (answerExplanationAppendedForQuestion.isNotBlank()) sb.append(answerExplanationAppendedForQuestion)
                if (question.answerImagePath.isNotBlank()) sb.append("<img class='image' src='file:///android_res/drawable/${question.answerImagePath}.png' />")
            } else {
                appendHintDescriptionTo(sb, userChoice)
            }

            sb.append("</div>") // question

            sb.append("</div>") // userChoice
            // Rules go only between blocks. For example, with 3 choices, indexes 0 and 1 get a
            // rule after them and index 2 does not.
            if (index != countQuestions - 1) sb.append("<hr class='qhr' />")
        }


        // The daimon trailing section gets one block for each choice that has a result sound or a
        // non-blank explanation. A single rule goes before the first such block, and nothing at
        // all is added if no choice qualifies.
        if (isDaimon) {
            var doneAppendingHr = false
            challenge.userChoices.forEach {
                val answerExplanationAppendedForQuestion = generateAnswerExplanationFromUserChoice(it)
                // return@forEach moves on to the next choice only; it does not leave
                // buildResultString.
                if (! it.question.hasQuestionResultSound && answerExplanationAppendedForQuestion.isBlank()) return@forEach

                if (! doneAppendingHr) {
                    sb.append("<hr class='qhr' />")
                    doneAppendingHr = true
                }
                sb.append("<div class='userChoice'>")

                sb.append("<div class='question'>")
                if (it.question.hasQuestionResultSound) appendPlaySoundTag(sb, it.question)

                sb.append(answerExplanationAppendedForQuestion)
                sb.append("</div>")

                sb.append("</div>")
            }
        }

        return sb.toString()
    }

    /**
     * Returns the first question whose id matches, so with duplicate ids the earliest choice wins.
     * Null means no match, and the bridge methods then return without acting.
     */
    private fun findQuestionByID(targetQuestionID: String): Question? {
        return challengeService.challenge.userChoices.map { it.question }.firstOrNull {
            it.id == targetQuestionID
        }
    }

    /**
     * Returns an empty string for a blank explanation so callers can skip it. When line breaks are
     * converted and no answer label is shown, a leading <br /> is added before the explanation
     * div. The optional label goes inside the same div, before the converted text.
     */
    private fun generateAnswerExplanationFromUserChoice(userChoice: UserChoice): String {
        val rawString = questionResultContentGenerator.answerExplanation(challengeActivity, userChoice)
        if (rawString.isBlank()) return ""

        val sb = StringBuilder()
        if (questionResultContentGenerator.needsNl2br() && ! questionResultContentGenerator.hasAnswerLabel(challengeActivity, userChoice)) sb.append("<br />")
        if (questionResultContentGenerator.hasAnswerExplanationLabel(challengeActivity, userChoice)) {
            sb.append("<div class='answerExplanation'>" + challengeActivity.getString(R.string.qk_question_result_content_answer_explanation) + " " + nl2brIfNeed(rawString) + "</div>")
        } else {
            sb.append("<div class='answerExplanation'>${nl2brIfNeed(rawString)}</div>")
        }

        return sb.toString()
    }

    /**
     * Bookmarks stay off in daimon categories even when the feature is enabled. This matches
     * buildResultString, which writes no checkbox then.
     */
    private val bookmarkEnabled: Boolean
        get() = BookmarksFeature.enabled(challengeActivity) && ! challengeActivity.challenge.quizCategory.isDaimon

    private val hasQuestionInquiry: Boolean
        get() = QuestionInquiryFeature.enabled(challengeActivity)

    /**
     * Read from the builder again on every use instead of being cached in the holder.
     */
    private val questionResultContentGenerator: QuestionResultContentGenerator
        get() = challengeActivity.getBuilder().questionResultContentGenerator

    private fun isWordQuestionLayout(): Boolean {
        return challengeActivity.challenge.quizCategory.questionType == QuestionType.WORD
    }

    /**
     * Passes text through Dismisser.nl2br only when the generator's needsNl2br is true; otherwise
     * the text is returned unchanged.
     */
    private fun nl2brIfNeed(raw: String): String {
        return if (questionResultContentGenerator.needsNl2br()) Dismisser.nl2br(raw) else raw
    }

    @SuppressLint("SetJavaScriptEnabled", "NewApi")
    override fun buildContentView(parentView: ViewGroup): View {
        // A height of 0 with weight 1 makes the WebView fill the space left in a vertical
        // LinearLayout parent.
        val questionResultWebView = WebView(challengeActivity).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f)
            setBackgroundColor(Color.TRANSPARENT) // WebView の後ろに表示されるレイアウトの背景色が反映
            // JavaScript must be enabled for the onclick handlers, which call the appHandler
            // bridge.
            settings.javaScriptEnabled = true
            settings.textZoom = 100 // 文字サイズ設定によるサイズ変更無効化（font-size 設定の単位を % で指定する場合が対象）

            settings.builtInZoomControls = resources.getBoolean(R.bool.qk_feature_web_view_zoom_enabled)
            settings.displayZoomControls = false
            webViewClient = ExternalLinkWebViewClient(parentView)
            // The name "appHandler" must match the calls in the inline script. Only the methods
            // marked @JavascriptInterface can be called from the page.
            addJavascriptInterface(this@WebViewChallengeResultViewHolder, "appHandler")
        }

        // Both strings are pasted directly into the .userChoice CSS rule. The color resource must
        // therefore be a complete CSS declaration, including its semicolon.
        val wrapperMinHeight = "min-width: 320px; min-height: 20%; "
        val wrapperForegroundColor = challengeActivity.getString(R.string.qk_challenge_result_web_view_question_cell_background)
        // The generator's header and the result style come after the built-in style element. Their
        // rules are read later, so they can override built-in rules of equal specificity.
        val html = """
<!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'>
<style type='text/css'>
    * {
        -webkit-user-select: none;
        -webkit-touch-callout: none;
    }
    body {
        margin: 0;
        padding: 0;
        background-color: transparent;
        ${if (AppSettings.appConfig().isChallengeTextTypeFaceIsSerif) "font-family: serif;" else ""}
    }
    img {
        float:left;
        padding: 0; 
        margin: 0;
        border:0;
    }
    .userChoice {
        -moz-box-sizing: border-box;
        box-sizing: border-box;
        width: 100%;
        display:table;
        $wrapperMinHeight$wrapperForegroundColor
    }
    .info {
        display:flex;
        align-items: center;
        justify-content: start;
        margin-top:4px;
        margin-left:4px;
     }
    .question  { padding:4px;}
    .infoImage { height:36px; width:36px;}
    .infoItem  { margin-right: 4px;}
    .descriptionWord { font-size:150%;}
    .isBookmarked input[type=checkbox] {display:none;}
    .isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_result_html_bookmark_off_36.png);background-size: 100%;display:inline-block;padding: 0; vertical-align:middle}
    .isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_result_html_bookmark_on_36.png);background-size: 100%;display:inline-block;padding: 0; vertical-align:middle}
    .image { 
        min-width: 0px;
        max-width: 60%;
        float:none;
    }
    .description {
        font-style: normal;
    }
    .dhr {
        border: none;
        border-top: solid 1px #888888;
        height: 1px;
    }
    .qhr {
        border: none;
        border-top: solid 1px #888888;
        height: 1px;
        margin:0;
    }
    .userInput {
        clear: left;
    }
    .answer {
        clear: left;
    }
    .answerExplanation {}
    .userChoice:before, .userChoice:after {
        content: '';
    }
    .userChoice:after {
        clear: both;
    }
    @media screen and (min-width: 600px) {
        body { font-size: 150%;}
        .descriptionWord { font-size:225%;}
        .info {
          margin-top:6px;
          margin-left:6px;
        }
        .question  { padding:6px;}
        .infoImage { height:54px; width:54px;}
        .infoItem  { margin-right: 6px;}
    }
</style>
<script type='text/javascript'>
    function changeIsBookmarked(checkbox) {
        appHandler.changeIsBookmarked(checkbox.value, checkbox.checked);
    }
    function playSound(button) {
        appHandler.playSound( button.value);
    }
    function inquiry(button) {
        appHandler.inquiry( button.value);
    }
</script>
${questionResultContentGenerator.htmlHeader()}
${AppSettings.resultStyle().html()}
</head>
<body>
    <div class='qk_challenge_result android'>${buildResultString()}</div>
</body>
</html>
"""

        // With this base URL, relative references inside injected HTML resolve under
        // android_res/drawable. The built-in tags use absolute file URLs.
        questionResultWebView.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF-8", null)
        return questionResultWebView
    }

    /**
     * This holder provides no summary view.
     */
    override fun buildSummaryView(parentView: ViewGroup): View? = null

    /**
     * Called from the WebView's bridge thread. Unlike inquiry and playSound, it updates the
     * category's bookmarks directly without posting to the main thread.
     */
    @JavascriptInterface
    fun changeIsBookmarked(questionID: String, isBookmarked: Boolean) {
        val question = findQuestionByID(questionID) ?: return
        question.quizCategory.bookmarks.setIsBookmarked(question, isBookmarked)
    }

    @JavascriptInterface
    fun inquiry(questionID: String) {
        val question = findQuestionByID(questionID) ?: return
        // Bridge calls arrive off the UI thread, so opening the inquiry screen is posted to the
        // main looper.
        Handler(Looper.getMainLooper()).post {
            HomeNavigator.openInquiry(challengeActivity, question)
        }
    }

    @JavascriptInterface
    fun playSound(questionID: String) {
        val question = findQuestionByID(questionID) ?: return
        // Checks hasQuestionResultSound again, because the page can call this for any id. It plays
        // soundPath when the question has its own sound and answerSoundPath otherwise.
        if (question.hasQuestionResultSound) {
            Handler(Looper.getMainLooper()).post {
                GR.instance().play(challengeActivity, AudioPathResolver.resolve(challengeActivity, if (question.hasSound) question.soundPath else question.answerSoundPath))
            }
        }
    }

    /**
     * Picks the result mark by app type: OK/NG icons or maru/batsu icons. Only MARU gets the
     * correct mark; every other AnswerKind gets the wrong mark.
     */
    companion object AnswerImageResolver {
        fun answerImageUrl(answerKind: AnswerKind): String {
            val result = if (AppSettings.appConfig().getAppType().isAnswerOKNG) {
                when (answerKind) {
                    AnswerKind.MARU -> "qk_challenge_result_html_answer_ok_36.png"
                    else -> "qk_challenge_result_html_answer_ng_36.png"
                }
            } else {
                when (answerKind) {
                    AnswerKind.MARU -> "qk_challenge_result_html_answer_maru_36.png"
                    else -> "qk_challenge_result_html_answer_batsu_36.png"
                }
            }
            return "file:///android_res/drawable/$result"
        }
    }
}
