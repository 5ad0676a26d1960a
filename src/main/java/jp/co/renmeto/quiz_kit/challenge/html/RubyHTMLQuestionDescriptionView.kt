/*
 * WebView question description that can show or hide ruby and bottom ruby. The two flags persist
 * in the app preferences. createWebView first injects the setRTTagsVisibility and
 * setBRTTagsVisibility script functions. getAnswerHtml then emits calls that hide whichever ruby
 * is switched off. The toggles flip a flag, save both flags and enqueue a script that applies the
 * new state at once.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.util.AttributeSet

import java.util.Locale

import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.question.Question

open class RubyHTMLQuestionDescriptionView : HTMLQuestionDescriptionView {
    private var rubyVisible = true
    private var bottomRubyVisible = true

    /**
     * Preferences are read after the superclass constructor, so the flags start true until
     * loadPreferences runs.
     */
    constructor(context: Context) : super(context, null) {
        loadPreferences()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadPreferences()
    }

    /**
     * Returns script calls rather than markup; the result is empty when both kinds of ruby are
     * visible. A kind is skipped when its tag expression is empty.
     */
    override fun getAnswerHtml(question: Question?): String {
        var html = ""
        if (!AppKitUtils.isEmpty(rubyClassName)) {
            if (!rubyVisible) {
                html += "setRTTagsVisibility('hidden');"
            }
        }
        if (!AppKitUtils.isEmpty(bottomRubyClassName)) {
            if (!bottomRubyVisible) {
                html += "setBRTTagsVisibility('hidden');"
            }
        }
        return html
    }

    val isBottomRubyVisible: Boolean
        get() = bottomRubyVisible

    val isRubyVisible: Boolean
        get() = rubyVisible

    /**
     * Both keys default to true when absent.
     */
    fun loadPreferences() {
        val appRef = QuizEnvironment.getInstance()
        val pref = appRef.model.pref
        rubyVisible = pref.getBoolean("QKRubyHTMLQuestionDescriptionViewIsShowRuby", true)
        bottomRubyVisible = pref.getBoolean("QKRubyHTMLQuestionDescriptionViewIsShowBottomRuby", true)
    }

    fun savePreferences() {
        val appRef = QuizEnvironment.getInstance()
        val editor = appRef.model.pref.edit()
        editor.putBoolean("QKRubyHTMLQuestionDescriptionViewIsShowRuby", rubyVisible)
        editor.putBoolean("QKRubyHTMLQuestionDescriptionViewIsShowBottomRuby", bottomRubyVisible)
        // commit writes synchronously, on the calling thread.
        editor.commit()
    }

    fun toggleBottomRuby() {
        bottomRubyVisible = !bottomRubyVisible
        savePreferences()
        // Applies the change to the already loaded page, without a reload.
        webView.enqueueScript(if (bottomRubyVisible) "setBRTTagsVisibility('visible');" else "setBRTTagsVisibility('hidden');")
    }

    fun toggleRuby() {
        rubyVisible = !rubyVisible
        savePreferences()
        webView.enqueueScript(if (rubyVisible) "setRTTagsVisibility('visible');" else "setRTTagsVisibility('hidden');")
    }

    /**
     * name is "RT" or "BRT"
     */
    fun buildVisibilityScript(name: String, tag: String): String {
        // Example: name "RT" with tag "ClassName( \"qk_rt\" )" defines setRTTagsVisibility. That
        // function sets style.visibility on every element from document.getElementsByClassName(
        // "qk_rt" ).
        return String.format(Locale.ENGLISH,
            """
                <script>function set%sTagsVisibility(visibility) { [].forEach.call(document.getElementsBy%s,function(element) {
                  element.style.visibility=visibility;
                });}</script>
                """.trimIndent(), name, tag
        )
    }

    /**
     * The text is appended straight after "getElementsBy" in the script, so it must form a valid
     * call such as ClassName(...) or TagName(...).
     */
    open val rubyClassName: String
        get() = "ClassName( \"qk_rt\" )"

    /**
     * 下段ルビを使用しない場合は、空文字列になる。
     */
    open val bottomRubyClassName: String
        get() = "ClassName( \"qk_brt\" )"

    override fun createWebView(context: Context): ChallengeWebView {
        val webView = ChallengeWebView(context)
        var html = ""
        if (AppKitUtils.isNotEmpty(rubyClassName)) {
            html += buildVisibilityScript("RT", rubyClassName)
        }
        if (AppKitUtils.isNotEmpty(bottomRubyClassName)) {
            html += buildVisibilityScript("BRT", bottomRubyClassName)
        }
        // Loads only the script definitions, so that the visibility calls made later can find
        // these functions.
        webView.loadHtml(html, "")

        return webView
    }
}
