/*
 * Builds the challenge result page as one HTML document shown in a WebView, and routes taps in
 * that page back to Kotlin through a JavaScript bridge. buildContentView fills a format template
 * with a CSS block for the chosen layout, a stylesheet link from the environment and the markup
 * from buildResultString, then loads it. Flags read once at construction decide whether bookmark
 * checkboxes and inquiry buttons appear, and which of two layouts is used: stripe or default.
 * Buttons in the page carry a question id as their value. The bridge methods look that id up among
 * the challenge's user choices before they bookmark, open the inquiry dialog or play a sound.
 */
package jp.co.renmeto.quiz_kit.challenge.result2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout

import java.util.Locale

import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.AppNavigator
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.feature.FeatureFlags
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFlags
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.U

/**
 * Result page builder whose content is a single WebView and which supplies no summary view.
 */
class WebViewChallengeResultViewHolder(
        challengeActivity: ChallengeActivity
) : ResultPageBuilder(challengeActivity) {

    /**
     * True only when the bookmarks feature is on and the category is not daimon; it decides
     * whether each question gets a bookmark checkbox.
     */
    private val bookmarkEnabled: Boolean
    /**
     * Follows questionType.isDescription. It selects stripeLayoutCSS over defaultLayoutCSS and
     * moves the sound and inquiry buttons into the info row.
     */
    private val isStripeLayout: Boolean
    /**
     * Requires both inquiry flags, so the feature can be on without the button being shown on this
     * page.
     */
    private val hasQuestionInquiry: Boolean
    /**
     * Supplies every text shown per question, and through isPlainText decides whether newlines
     * become <br /> and whether some blocks get a leading break.
     */
    private val questionResultContentGenerator: ContentGenerator

    /**
     * All four values are fixed here and read while the page is built, so later flag changes do
     * not alter an existing holder.
     */
    init {
        bookmarkEnabled = FeatureFlags.isBookmarksEnabled(challengeActivity) && !challengeActivity.challenge.quizCategory.isDaimon

        val questionType = challengeActivity.challenge.quizCategory.questionType
        this.isStripeLayout = questionType.isDescription

        hasQuestionInquiry = QuestionInquiryFlags.isQuestionInquiryEnabled(challengeActivity)
                && QuestionInquiryFlags.isQuestionInquiryShownOnChallengeResult(challengeActivity)

        questionResultContentGenerator = challengeActivity.builder.questionResultContentGenerator

    }

    /**
     * Appends nothing when the question has no hint text. For plain-text content a <br /> goes
     * first so the hint starts on its own line.
     */
    private fun appendHintDescriptionTo(questions: StringBuilder, userChoice: UserChoice) {
        val question = userChoice.question
        val hintDescription = question.hintDescription
        if (!AppKitUtils.hasText(hintDescription)) {
            return
        }
        if (questionResultContentGenerator.isPlainText()) {
            questions.append("<br />")
        }
        val s = String.format(Locale.JAPAN, "<div class='hintDescription'>%s</div>", nl2brIfNeed(hintDescription))
        questions.append(s)
    }

    /**
     * Both %s receive question.id, so id 12 gives id='inquiry_12' and value='12'; the page's
     * inquiry() script passes that bare value to the bridge's inquiry method.
     */
    private fun appendInquiryTag(questions: StringBuilder, question: Question) {
        val s = String.format("<div class='descriptionSSound'>" +
                "<input class='descriptionSSound' " +
                "type='image' " +
                "src='file:///android_res/drawable/qk_icon_inquiry_80.png' " +
                "height='40px' " +
                "width='40px' " +
                "id='inquiry_%s' " +
                "value='%s' " +
                "onclick='inquiry(this);'></div>", question.id, question.id)
        questions.append(s)
    }

    /**
     * Same shape as the inquiry tag, but with a speaker icon and an id prefixed playSound_, and
     * the page's playSound() script forwards the value to the bridge.
     */
    private fun appendPlaySoundTag(questions: StringBuilder, question: Question) {
        val s = String.format("<div class='descriptionSSound'>" +
                "<input class='descriptionSSound' " +
                "type='image' " +
                "src='file:///android_res/drawable/qk_icon_speaker_80.png' " +
                "height='40px' " +
                "width='40px' " +
                "id='playSound_%s' " +
                "value='%s' " +
                "onclick='playSound(this);'></div>", question.id, question.id)
        questions.append(s)
    }

    /**
     * Walks the user choices in order and emits one userChoice block each, holding an info column
     * (answer mark, sound, bookmark, inquiry) and a question column (image, description, user
     * input, answer, explanation, hint). A qhr rule follows every block except the last: with 3
     * choices, rules follow indexes 0 and 1 only.
     */
    private fun buildResultString(): String {
        val challenge = challengeService.challenge
        val builder = StringBuilder()
        val size = challenge.userChoices.size
        val daimon = challenge.quizCategory.isDaimon
        for (i in challenge.userChoices.indices) {
            val userChoice = challenge.userChoices[i]

            val question = userChoice.question
            builder.append("<div class='userChoice'>")
            // info
            builder.append("<div class='info'>")
            var s = String.format("<img class='answerImage' src='%s' />",
                    getAnswerImageUrl(userChoice.answerKind))
            builder.append(s)
            // In the default layout the answer mark sits on its own line above the other info
            // items; in stripe layout the items share one row as table cells.
            if (!isStripeLayout) {
                builder.append("<br />")
            }
            // Daimon categories never get a sound button here, because their sounds appear in the
            // trailing section after the loop.
            if (!daimon && isStripeLayout && question.hasQuestionResultSound()) {
                appendPlaySoundTag(builder, question)
            }
            // The checked attribute mirrors question.isBookmarked at build time. The input is
            // hidden by CSS and the label shows the icon, and a toggle calls changeIsBookmarked
            // with the id and the new checked state.
            if (bookmarkEnabled) {
                s = String.format("<div class='isBookmarked'>" +
                        "<input class='isBookmarked' " +
                        "type='checkbox' " +
                        "id='isBookmarked_%s' " +
                        "value='%s' %s  " +
                        "onclick='changeIsBookmarked(this);'>" +
                        "<label for='isBookmarked_%s'></label>" +
                        "</div>",
                        question.id,
                        question.id, if (question.isBookmarked) "checked" else "",
                        question.id)
                builder.append(s)
            }
            // Only the stripe layout puts the inquiry button in the info row; the default layout
            // places it beside the description below.
            if (isStripeLayout && hasQuestionInquiry) {
                appendInquiryTag(builder, question)
            }
            builder.append("</div>")

            // question
            builder.append("<div class='question'>")
            // imagePath holds a drawable name without extension, so the .png suffix is added here.
            if (AppKitUtils.hasText(question.imagePath)) {
                s = String.format("<img class='image' src='file:///android_res/drawable/%s.png' />",
                        question.imagePath)
                builder.append(s)
            }

            val description = questionResultContentGenerator.getDescriptionAnswerText(challengeActivity, userChoice)
            // Daimon and stripe layouts show the description alone. The default layout wraps the
            // description, sound button and inquiry button in one block so they sit side by side,
            // and emits that block only if at least one of them is present.
            if (daimon || isStripeLayout) {
                if (AppKitUtils.hasText(description)) {
                    s = String.format("<div class='description'>%s</div>",
                            nl2brIfNeed(description))
                    builder.append(s)
                }
            } else {
                if (question.hasSound() || hasQuestionInquiry || AppKitUtils.hasText(description)) {
                    builder.append("<div class='discriptionS'>")

                    if (AppKitUtils.hasText(description)) {
                        s = String.format("<div class='descriptionSDescription'>%s</div>",
                                nl2brIfNeed(description))
                        builder.append(s)
                    }

                    if (question.hasSound()) {
                        appendPlaySoundTag(builder, question)
                    }
                    if (hasQuestionInquiry) {
                        appendInquiryTag(builder, question)
                    }

                    builder.append("</div>")
                }
            }

            var userInput = questionResultContentGenerator.getUserInputText(challengeActivity, userChoice)

            var answer = questionResultContentGenerator.getAnswerText(challengeActivity, userChoice)

            // The user-input label prefix is skipped for maru-batsu questions, whose input is
            // shown bare.
            if (AppKitUtils.hasText(userInput)) {
                if (!questionResultContentGenerator.isMaruBatsu(challengeActivity, userChoice)) {
                    userInput = String.format(Locale.JAPAN, "%s %s",
                            challengeActivity.getString(R.string.qk_question_result_content_user_input),
                            userInput)
                }
                builder.append("<div class='userInput'>" + userInput + "</div>")
            }
            if (AppKitUtils.hasText(answer)) {
                // The answer label prefix is added only when showsAnswer is true.
                if (questionResultContentGenerator.showsAnswer(challengeActivity, userChoice)) {
                    answer = String.format(Locale.JAPAN, "%s %s",
                            challengeActivity.getString(R.string.qk_question_result_content_answer),
                            answer)
                }

                // In the default layout a question with an answer sound gets its answer text and a
                // speaker button in one answer block; otherwise the answer is a plain div.
                if (!isStripeLayout && question.hasAnswerSound()) {
                    builder.append("<div class='answer'>" +
                            "<div class='descriptionSDescription'>$answer</div>")
                    appendPlaySoundTag(builder, question)
                    builder.append("</div>")
                } else {
                    builder.append("<div class='answer'>$answer</div>")
                }
            }
            // Outside daimon, each question's explanation sits under its answer; daimon
            // explanations are gathered after the loop instead.
            if (!daimon) {
                val answerExplanation = generateAnswerExplanationFromUserChoice(userChoice)
                if (AppKitUtils.hasText(answerExplanation)) {
                    builder.append(answerExplanation)
                }
            }

            // The hint comes after the explanation, so it is the last item in the question column.
            appendHintDescriptionTo(builder, userChoice)

            // Closes the question column opened above.
            builder.append("</div>")

            // end userChoice
            builder.append("</div>")
            if (i != size - 1) {
                builder.append("<hr class='qhr' />")
            }
        }

        // Daimonの場合は全ての結果を表示し終わった後に解説文だけを表示する
        if (daimon) {
            // Ensures exactly one rule before the first daimon entry, and none at all when no
            // entry has a sound or an explanation.
            var hr = false
            challenge.userChoices.forEach { userChoice ->
                val answerExplanation = generateAnswerExplanationFromUserChoice(userChoice)
                // Entries with neither a result sound nor explanation text are skipped. An entry
                // with only a sound appends the empty string returned for its explanation.
                if (userChoice.question.hasQuestionResultSound()
                        || AppKitUtils.hasText(answerExplanation)) {
                    if (!hr) {
                        hr = true
                        builder.append("<hr class='qhr' />")
                    }

                    builder.append("<div class='userChoice'>")
                    builder.append("<div class='question'>")

                    if (userChoice.question.hasQuestionResultSound()) {
                        appendPlaySoundTag(builder, userChoice.question)
                    }

                    builder.append(answerExplanation)
                    builder.append("</div>")
                    builder.append("</div>")
                }
            }
        }
        return builder.toString()
    }

    /**
     * Linear search returning the first matching question, or null when the id is not in this
     * challenge; the bridge methods then do nothing.
     */
    private fun findQuestionByID(id: String): Question? {
        val challenge = challengeService.challenge
        for (userChoice in challenge.userChoices) {
            val question = userChoice.question
            if (question.id == id) {
                return question
            }
        }
        return null
    }

    /**
     * Returns an empty string when there is no explanation text, which callers test with hasText.
     * Otherwise it wraps the text in an answerExplanation div, prefixed with a label when
     * hasAnswerExplanation is true, and adds a leading <br /> for plain text.
     */
    private fun generateAnswerExplanationFromUserChoice(userChoice: UserChoice): String {
        val answerExplanation = questionResultContentGenerator.getExplanation(challengeActivity, userChoice)
        if (!AppKitUtils.hasText(answerExplanation)) {
            return ""
        }
        val explanation = StringBuilder()
        if (questionResultContentGenerator.isPlainText()) {
            explanation.append("<br />")
        }
        val s: String
        if (questionResultContentGenerator.hasAnswerExplanation(challengeActivity, userChoice)) {
            s = String.format("<div class='answerExplanation'>%s %s</div>",
                    challengeActivity.getString(R.string.qk_question_result_content_answer_explanation),
                    nl2brIfNeed(answerExplanation))
            explanation.append(s)
        } else {
            s = String.format("<div class='answerExplanation'>%s</div>", nl2brIfNeed(answerExplanation))
            explanation.append(s)
        }
        return explanation.toString()
    }

    /**
     * Only plain-text content has its newlines converted; content that is not plain text passes
     * through unchanged.
     */
    private fun nl2brIfNeed(s: String): String {
        var ret = s
        if (questionResultContentGenerator.isPlainText()) {
            ret = AppKitUtils.nl2br(ret)
        }
        return ret
    }

    @SuppressLint("SetJavaScriptEnabled", "NewApi")
    override fun buildContentView(parentView: ViewGroup): View {
        // Zero height with weight 1 makes the view take whatever space its siblings leave inside a
        // vertical LinearLayout.
        val webView = WebView(challengeActivity)
        webView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1.0f)
        webView.setBackgroundColor(Color.TRANSPARENT)
        val settings = webView.settings
        // JavaScript must be on for the page's inline functions, which call this object under the
        // name appHandler; only the @JavascriptInterface methods are reachable from the page.
        settings.javaScriptEnabled = true
        webView.addJavascriptInterface(this, "appHandler")

        // The template goes through String.format, so its literal percent signs are written as %%.
        // Its four %s slots take, in order, the userChoice block style, the layout CSS, the
        // stylesheet link and the result markup. The serif rule is settled before formatting.
        var content = "\n" +
                "                <!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'>\n" +
                "                <style type='text/css'>\n" +
                "                    * {\n" +
                "                        -webkit-user-select: none;\n" +
                "                        -webkit-touch-callout: none;\n" +
                "                    }\n" +
                "                    body {\n" +
                "                        margin: 0;\n" +
                "                        padding: 0;\n" +
                "                        background-color: transparent;\n" +
                "                        " + (if (QuizEnvironment.getInstance().applicationInformation.isChallengeTextTypeFaceIsSerif) "font-family: serif;" else "") + "\n" +
                "                    }\n" +
                "                    img {\n" +
                "                        float:left;\n" +
                "                        padding: 0; \n" +
                "                        margin: 0;\n" +
                "                        border:0;\n" +
                "                    }\n" +
                "                    .userChoice {\n" +
                "                        -moz-box-sizing: border-box;\n" +
                "                        box-sizing: border-box;\n" +
                "                        width: 100%%;\n" +
                "                        display:table;\n" +
                "                        %s\n" +
                "                    }\n" +
                "                    %s\n" +
                "                    .image { \n" +
                "                        min-width: 0px;\n" +
                "                        max-width: 60%%;\n" +
                "                        float:none;\n" +
                "                    }\n" +
                "                    .description {\n" +
                "                        font-style: normal;\n" +
                "                    }\n" +
                "                    .descriptionS {\n" +
                "                        display: table;\n" +
                "                        height: 100%%;\n" +
                "                    }\n" +
                "                    .descriptionSDescription {\n" +
                "                        display: table-cell;\n" +
                "                        vertical-align: middle;\n" +
                "                    }\n" +
                "                    .dhr {\n" +
                "                        border: none;\n" +
                "                        border-top: solid 1px #888888;\n" +
                "                        height: 1px;\n" +
                "                    }\n" +
                "                    .qhr {\n" +
                "                        border: none;\n" +
                "                        border-top: solid 1px #888888;\n" +
                "                        height: 1px;\n" +
                "                        margin:0;\n" +
                "                    }\n" +
                "                    .userInput {\n" +
                "                        clear: left;\n" +
                "                    }\n" +
                "                    .answer {\n" +
                "                        clear: left;\n" +
                "                    }\n" +
                "                    .answerExplanation {}\n" +
                "                    .userChoice:before, .userChoice:after {\n" +
                "                        content: '';\n" +
                "                    }\n" +
                "                    .userChoice:after {\n" +
                "                        clear: both;\n" +
                "                    }\n" +
                "                </style>\n" +
                "                <script type='text/javascript'>\n" +
                "                    function changeIsBookmarked(checkbox) {\n" +
                "                        appHandler.changeIsBookmarked(checkbox.value, checkbox.checked);\n" +
                "                    }\n" +
                "                    function playSound(button) {\n" +
                "                        appHandler.playSound( button.value);\n" +
                "                    }\n" +
                "                    function inquiry(button) {\n" +
                "                        appHandler.inquiry( button.value);\n" +
                "                    }\n" +
                "                </script>\n" +
                "                %s\n" +
                "                </head>\n" +
                "                <body>\n" +
                "                    <div class='qk_challenge_result'>%s</div>\n" +
                "                </body>\n" +
                "                </html>\n" +
                "            "

        // Passed in as a format argument, so its percent sign needs no escaping; the rest of the
        // style comes from a string resource.
        val questionBlockColor = "min-width: 320px; min-height: 20%; " + challengeActivity.getString(R.string.qk_challenge_result_web_view_question_cell_background)
        val contentLayoutCSS = if (isStripeLayout) stripeLayoutCSS else defaultLayoutCSS

        content = String.format(content, questionBlockColor,
                contentLayoutCSS, QuizEnvironment.getInstance().cssHolder.cssLink, buildResultString())

        // The drawable folder is used as the base URL, while the markup itself uses absolute
        // android_res drawable URLs for its images.
        webView.loadDataWithBaseURL("file:///android_res/drawable/", content, "text/html", "UTF-8", null)
        return webView
    }

    /**
     * Places info and question side by side as table cells with 28px icons. Screens of at least
     * 2dppx load the 56px bookmark files scaled down to 28px by background-size.
     */
    val defaultLayoutCSS: String
        get() = (".info{display:table-cell; width:36px; text-align:center;}\n"
                + ".question{ display:table-cell;}\n"
                + ".answerImage{width:28px; height:28px;}\n"
                + ".isBookmarked{margin-top:20px}\n"
                + ".descriptionSSound{ height:40px; width:40px; display:table-cell; vertical-align:middle; text-align:center; margin-left:6px;}\n"
                + ".isBookmarked input[type=checkbox] {display:none;}\n"
                + ".isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_28.png);height:28px;width:28px; display:inline-block;padding: 0 0 0 0px;}\n"
                + ".isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_28.png);height: 28px;width: 28px;display:inline-block;padding: 0 0 0 0px;}\n"
                + "@media screen and (min-resolution: 2dppx){\n"
                + ".isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_56.png);background-size: 100%;height:28px;width:28px; display:inline-block;padding: 0 0 0 0px;}\n"
                + ".isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_56.png);background-size: 100%;height: 28px;width: 28px;display:inline-block;padding: 0 0 0 0px;}\n"
                + "}\n"
                )

    /**
     * Lays the info items out as a row of 36px cells above the question. Screens of at least 2dppx
     * load the 72px bookmark files scaled to 36px.
     */
    val stripeLayoutCSS: String
        get() = (".info{display:table; margin-top:4px;}\n"
                + ".question{ padding:4px;}\n"
                + ".answerImage      { height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}\n"
                + ".descriptionSSound{ height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}\n"
                + ".isBookmarked     { height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}\n"
                + ".isBookmarked  input[type=checkbox] {display:none;}\n"
                + ".isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_36.png);height:36px;width:36px; display:inline-block;padding: 0 0 0 0px; vertical-align:middle}\n"
                + ".isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_36.png);height: 36px;width: 36px;display:inline-block;padding: 0 0 0 0px; vertical-align:middle}\n"
                + "@media screen and (min-resolution: 2dppx){\n"
                + ".isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_72.png);background-size: 100%;height:36px;width:36px; display:inline-block;padding: 0 0 0 0px; vertical-align:middle}\n"
                + ".isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_72.png);background-size: 100%;height: 36px;width: 36px;display:inline-block;padding: 0 0 0 0px; vertical-align:middle}\n"
                + "}\n"
                )

    /**
     * Returning null means this builder has no summary view.
     */
    override fun buildSummaryView(parentView: ViewGroup): View? {
        return null
    }

    /**
     * Called from page script on a WebView-owned thread rather than the UI thread. It stores the
     * state in the bookmarks of the question's own category and ignores ids not in this challenge.
     */
    @JavascriptInterface
    fun changeIsBookmarked(questionID: String, isBookmarked: Boolean) {
        val question = findQuestionByID(questionID)
        if (question != null) {
            question.quizCategory.bookmarks.setIsBookmarked(question, isBookmarked)
        }
    }

    /**
     * Opens the mail inquiry dialog for the tapped question; unknown ids are ignored.
     */
    @JavascriptInterface
    fun inquiry(questionID: String) {
        val question = findQuestionByID(questionID)
        question?.let {
            AppNavigator.showMailInquiryDialog(challengeActivity, it)
        }
    }

    /**
     * Plays only when hasQuestionResultSound is true. It uses soundPath when the question has its
     * own sound and answerSoundPath otherwise, converting the path to a raw resource id.
     */
    @JavascriptInterface
    fun playSound(questionID: String) {
        val question = findQuestionByID(questionID)
        question?.let {
            if (it.hasQuestionResultSound()) {
                GR.i().play(
                        challengeActivity,
                        U.UI.getRawId(if (it.hasSound()) it.soundPath else it.answerSoundPath))
            }
        }
    }

    companion object {

        /**
         * For OK/NG apps only MARU shows the OK image, and every other kind, SANKAKU included,
         * shows NG. Otherwise MARU, SANKAKU and BATSU each have an image, and any other kind falls
         * back to the timeover image.
         */
        fun getAnswerImageUrl(answerKind: AnswerKind): String {
            if (QuizEnvironment.getInstance().applicationInformation.appType.isAnswerOKNG) {
                return when (answerKind) {
                    AnswerKind.MARU -> "file:///android_res/drawable/qk_challenge_result_question_answer_ok.png"
                    else -> "file:///android_res/drawable/qk_challenge_result_question_answer_ng.png"
                }
            }

            return when (answerKind) {
                AnswerKind.MARU -> "file:///android_res/drawable/qk_challenge_result_answer_maru.png"
                AnswerKind.SANKAKU -> "file:///android_res/drawable/qk_challenge_result_answer_sankaku.png"
                AnswerKind.BATSU -> "file:///android_res/drawable/qk_challenge_result_answer_batsu.png"
                else -> "file:///android_res/drawable/qk_challenge_result_answer_timeover.png"
            }
        }
    }
}
