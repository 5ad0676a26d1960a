/*
 * Holds the icon view and bookmark button of a result row; both start null, and the attach and
 * detach methods have empty bodies.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.View
import android.widget.ImageView

import jp.co.renmeto.quiz_kit.challenge.result2.ChallengeResultQuestionBookmarkButton

open class ResultBookmarkHolder {
    var iconView : ImageView? = null
    var bookmarkButton: ChallengeResultQuestionBookmarkButton? = null

    fun onAttached(container: View) {

    }

    fun onDetached(container: View) {

    }


}
