/*
 * Builds the explanation text for fill-in-the-blank questions. The companion's helpers replace
 * every blank marker in the question description with the correct answer wrapped in a font-color
 * tag. That highlighted sentence becomes the explanation answer, and the plain answer text stays
 * empty.
 */
package jp.co.renmeto.quiz_kit.challenge.blank

import android.content.Context
import jp.co.renmeto.quiz_kit.challenge.result.ExplanationResultContent
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import java.util.Locale

/**
 * 穴あけ問題解説結果テンプレート実装.
 *
 * 問題文中の空欄を正解文字列で埋め、正解文字列を色付きで強調した文字列を
 * 解説の答え文として返す [ExplanationResultContent] の実装クラス。
 * 答え文そのものは空文字列を返す。
 *
 * (参考) それぞれの文字について (質問文=答え)
 * * ブランク:　(    )
 * * 色:　<font color='#EE6A60'>答え文字</font>
 *
 * @see ExplanationResultContent
 */

class FillBlankChallenge(challenge: Challenge, isBookmarkEnabled: Boolean) : ExplanationResultContent(challenge, isBookmarkEnabled) {

    companion object Highlighter {

        /**
         * 引数targetの空欄を、強調表示した引数replacingで埋める.
         */
        fun fillBlank(target: String, replacing: String): String {
            return replaceWithHighlight(target, "(    )", replacing)
        }

        /**
         * 引数のquestionからハイライト後の文字列を作成.
         *
         * 問題文の空欄を回答で置換し、置換後の文字列を取得する。
         */
        fun highlightQuestion(question: Question): String {
            return fillBlank(question.description, question.answer)
        }

        /**
         * 置換する. 引数targetのうち、引数findingを強調表示した引数replacingへ置換する
         */
        fun replaceWithHighlight(target: String, finding: String, replacing: String): String {
            // For a replacing value of "B" this produces <font color='#EE6A60'>B</font>;
            // Locale.JAPAN only fixes the locale used for formatting.
            val replacingHighlighted = String.format(Locale.JAPAN, "<font color='#EE6A60'>%s</font>", replacing)
            // Every occurrence of finding is replaced, and a target without it is returned
            // unchanged. For example, "A is (    )." with answer "B" becomes "A is <font
            // color='#EE6A60'>B</font>.".
            return target.replace(finding, replacingHighlighted)
        }
    }

    override fun getDescriptionAnswerText(context: Context, userChoice: UserChoice): String {
        return Highlighter.highlightQuestion(userChoice.question)
    }

    override fun getAnswerText(context: Context, userChoice: UserChoice): String {
        // The answer appears only inside the highlighted description, so the separate answer text
        // is empty.
        return ""
    }
}
