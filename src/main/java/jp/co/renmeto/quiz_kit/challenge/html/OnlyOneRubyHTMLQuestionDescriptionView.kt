/*
 * Ruby view variant that finds ruby text by the qk_rt tag name instead of by class, and has no
 * bottom ruby.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.content.Context
import android.util.AttributeSet

class OnlyOneRubyHTMLQuestionDescriptionView : RubyHTMLQuestionDescriptionView {
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val rubyClassName: String
        get() = "TagName( \"qk_rt\" )"

    /**
     * Empty, so the base class neither builds nor calls the bottom-ruby visibility script.
     */
    override val bottomRubyClassName: String
        get() = ""
}
